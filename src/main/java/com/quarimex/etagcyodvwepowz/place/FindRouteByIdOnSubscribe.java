package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Defers RouteRepository.findRouteById until subscription, passing it the stored id
 * string and the subscriber cast to rx.SingleSubscriber.
 */
final class FindRouteByIdOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String id;

    private FindRouteByIdOnSubscribe(RouteRepository repository, String id) {
        this.repository = repository;
        this.id = id;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String id){
        return new FindRouteByIdOnSubscribe(repository, id);
    }

    @Override
    public void call(Object o) {
        RouteRepository.findRouteById(repository, id, (rx.SingleSubscriber) o);
    }
}
