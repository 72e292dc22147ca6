package com.quarimex.etagcyodvwepowz.place;

import rx.Completable;
import rx.CompletableSubscriber;

/**
 * Completable subscribe hook that has the repository create the default marker types, then signal
 * the subscriber.
 */
final class CompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;

    private CompletableCallback(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository) {
        return new CompletableCallback(repository);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.createDefaultMarkerTypesOnSubscribe(repository, (CompletableSubscriber) o);
    }
}
