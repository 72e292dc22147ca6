package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that loads the route for the captured index and delivers it through the
 * subscriber.
 */
final class IndexedSingleLoader implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int index;

    private IndexedSingleLoader(MarkerRepository repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int index) {
        return new IndexedSingleLoader(repository, index);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.loadRouteOnSubscribe(repository, index, (SingleSubscriber) o);
    }
}
