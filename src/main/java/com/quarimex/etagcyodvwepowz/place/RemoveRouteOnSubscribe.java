package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.model.Route;

import rx.Single;

/**
 * Defers RouteRepository.removeRoute until subscription, passing it the held route and
 * the subscriber cast to rx.SingleSubscriber.
 */
final class RemoveRouteOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final Route route;

    private RemoveRouteOnSubscribe(RouteRepository repository, Route route) {
        this.repository = repository;
        this.route = route;
    }

    public static Single.OnSubscribe create(RouteRepository repository, Route route){
        return new RemoveRouteOnSubscribe(repository, route);
    }

    @Override
    public void call(Object o) {
        RouteRepository.removeRoute(repository, route, (rx.SingleSubscriber) o);
    }
}
