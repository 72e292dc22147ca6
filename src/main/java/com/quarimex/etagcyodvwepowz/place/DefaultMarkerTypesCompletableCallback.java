package com.quarimex.etagcyodvwepowz.place;

import rx.Completable;

/**
 * Completable subscribe hook that has the repository create the default marker types, then signal
 * the subscriber.
 */
final class DefaultMarkerTypesCompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;

    private DefaultMarkerTypesCompletableCallback(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository) {
        return new DefaultMarkerTypesCompletableCallback(repository);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.createDefaultMarkerTypesOnSubscribe(repository, o);
    }
}
