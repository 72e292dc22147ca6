package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that looks up a marker id for the captured index and emits it through the
 * subscriber.
 */
final class IndexedSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int index;

    private IndexedSingleCallback(MarkerRepository repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int index) {
        return new IndexedSingleCallback(repository, index);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.findMarkerIdOnSubscribe(repository, index, (SingleSubscriber) o);
    }
}
