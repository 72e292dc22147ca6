package com.quarimex.etagcyodvwepowz.place;

import java.util.List;

import rx.Completable;

/**
 * Completable subscribe hook that saves the captured markers together with the type id. The
 * repository signals completion or error.
 */
final class MarkersSaveCompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;
    private final List list;
    private final int typeId;

    private MarkersSaveCompletableCallback(MarkerRepository repository, List list, int typeId) {
        this.repository = repository;
        this.list = list;
        this.typeId = typeId;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository, List list, int typeId) {
        return new MarkersSaveCompletableCallback(repository, list, typeId);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.saveMarkersOnSubscribe(repository, list, typeId, o);
    }
}
