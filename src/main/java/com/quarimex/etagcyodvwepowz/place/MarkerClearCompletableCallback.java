/*
 * Completable.OnSubscribe that calls MarkerRepository.deleteMarkersOfTypeOnSubscribe with the
 * captured repository, the marker type and the subscriber. Nothing is invoked until the
 * Completable is subscribed, and each subscription invokes the delegate again.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

import rx.Completable;

final class MarkerClearCompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;
    private final MarkerType markerType;

    private MarkerClearCompletableCallback(MarkerRepository repository, MarkerType markerType) {
        this.repository = repository;
        this.markerType = markerType;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository, MarkerType markerType) {
        return new MarkerClearCompletableCallback(repository, markerType);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.deleteMarkersOfTypeOnSubscribe(repository, markerType, o);
    }
}
