package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that loads the route for the captured type id and delivers it through the
 * subscriber.
 */
final class MarkerRouteSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int typeId;

    private MarkerRouteSingleCallback(MarkerRepository repository, int typeId) {
        this.repository = repository;
        this.typeId = typeId;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int typeId) {
        return new MarkerRouteSingleCallback(repository, typeId);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.loadRouteOnSubscribe(repository, typeId, (SingleSubscriber) o);
    }
}
