package com.quarimex.etagcyodvwepowz.place;

import java.util.List;

import rx.Completable;
import rx.CompletableSubscriber;

/**
 * Completable subscribe hook that saves the captured markers together with the index. The
 * repository signals completion or error.
 */
final class ListIndexedCompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;
    private final List list;
    private final int index;

    private ListIndexedCompletableCallback(MarkerRepository repository, List list, int index) {
        this.repository = repository;
        this.list = list;
        this.index = index;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository, List list, int index) {
        return new ListIndexedCompletableCallback(repository, list, index);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.saveMarkersOnSubscribe(repository, list, index, (CompletableSubscriber) o);
    }
}
