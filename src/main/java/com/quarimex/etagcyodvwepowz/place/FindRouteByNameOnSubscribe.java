package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Defers RouteRepository.findRouteByName until subscription, passing it the stored name
 * and the subscriber cast to rx.SingleSubscriber.
 */
final class FindRouteByNameOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String name;

    private FindRouteByNameOnSubscribe(RouteRepository repository, String name) {
        this.repository = repository;
        this.name = name;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String name){
        return new FindRouteByNameOnSubscribe(repository, name);
    }

    @Override
    public void call(Object o) {
        RouteRepository.findRouteByName(repository, name, (rx.SingleSubscriber) o);
    }
}
