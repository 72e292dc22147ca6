package com.quarimex.etagcyodvwepowz.place;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that saves the captured list of marker types. The list is held by reference,
 * not copied here.
 */
final class MarkerTypesSaveSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final List list;

    private MarkerTypesSaveSingleCallback(MarkerRepository repository, List list) {
        this.repository = repository;
        this.list = list;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, List list) {
        return new MarkerTypesSaveSingleCallback(repository, list);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.saveMarkerTypesOnSubscribe(repository, list, (SingleSubscriber) o);
    }
}
