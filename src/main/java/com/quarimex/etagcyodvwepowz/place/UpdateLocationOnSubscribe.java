/*
 * Binds a repository and a model to PlaceRepository.updateOnSubscribe, so that updateLocation can
 * hand the update logic to Single.create as an OnSubscribe.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import rx.Single;
import rx.SingleSubscriber;

final class UpdateLocationOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * The model's id chooses the row, and its fields and sortOrder are written to it.
     */
    private final PlaceLocation location;

    private UpdateLocationOnSubscribe(PlaceRepository repository, PlaceLocation location) {
        this.repository = repository;
        this.location = location;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, PlaceLocation location) {
        return new UpdateLocationOnSubscribe(repository, location);
    }

    @Override
    public void call(Object o) {
        // The Object is cast to the subscriber type before delegating, and all Realm work happens
        // in the static method.
        PlaceRepository.updateOnSubscribe(repository, location, (SingleSubscriber<? super PlaceLocationEntity>) o);
    }
}
