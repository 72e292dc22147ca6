package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that looks up a marker id for the captured type id and emits it through the
 * subscriber.
 */
final class MarkerIdSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int typeId;

    private MarkerIdSingleCallback(MarkerRepository repository, int typeId) {
        this.repository = repository;
        this.typeId = typeId;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int typeId) {
        return new MarkerIdSingleCallback(repository, typeId);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.findMarkerIdOnSubscribe(repository, typeId, (SingleSubscriber) o);
    }
}
