package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

import rx.Completable;

/**
 * Completable subscribe hook that deletes the captured marker type. The repository reports
 * completion or error to the subscriber.
 */
final class MarkerTypeDeleteCompletableCallback implements Completable.OnSubscribe {
    private final MarkerRepository repository;
    private final MarkerType markerType;

    private MarkerTypeDeleteCompletableCallback(MarkerRepository repository, MarkerType markerType) {
        this.repository = repository;
        this.markerType = markerType;
    }

    public static Completable.OnSubscribe create(MarkerRepository repository, MarkerType markerType) {
        return new MarkerTypeDeleteCompletableCallback(repository, markerType);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        MarkerRepository.deleteMarkerTypeOnSubscribe(repository, markerType, o);
    }
}
