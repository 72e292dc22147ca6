package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that updates the marker type at the captured index with the two strings, in
 * the same order.
 */
final class IndexedNamedSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int index;
    private final String first;
    private final String second;

    private IndexedNamedSingleCallback(MarkerRepository repository, int index, String first, String second) {
        this.repository = repository;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int index, String first, String second) {
        return new IndexedNamedSingleCallback(repository, index, first, second);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.updateMarkerTypeOnSubscribe(repository, index, first, second, (SingleSubscriber) o);
    }
}
