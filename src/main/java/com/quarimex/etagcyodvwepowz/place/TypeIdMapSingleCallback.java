package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that lets the repository deliver its type id map to the subscriber.
 */
final class TypeIdMapSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;

    private TypeIdMapSingleCallback(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Single.OnSubscribe create(MarkerRepository repository) {
        return new TypeIdMapSingleCallback(repository);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.loadTypeIdMapOnSubscribe(repository, (SingleSubscriber) o);
    }
}
