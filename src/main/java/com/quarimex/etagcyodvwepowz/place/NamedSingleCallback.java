package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that adds a marker type from the two captured strings, passed on in the same
 * order.
 */
final class NamedSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final String first;
    private final String second;

    private NamedSingleCallback(MarkerRepository repository, String first, String second) {
        this.repository = repository;
        this.first = first;
        this.second = second;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, String first, String second) {
        return new NamedSingleCallback(repository, first, second);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.addMarkerTypeOnSubscribe(repository, first, second, (SingleSubscriber) o);
    }
}
