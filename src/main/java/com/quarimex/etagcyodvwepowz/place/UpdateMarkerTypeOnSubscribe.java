package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Defers RouteRepository.findRouteById until subscription, passing it the stored name
 * string and the subscriber cast to rx.SingleSubscriber.
 */
final class UpdateMarkerTypeOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String name;

    private UpdateMarkerTypeOnSubscribe(RouteRepository repository, String name) {
        this.repository = repository;
        this.name = name;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String name){
        return new UpdateMarkerTypeOnSubscribe(repository, name);
    }

    @Override
    public void call(Object o) {
        RouteRepository.findRouteById(repository, name, (rx.SingleSubscriber) o);
    }
}
