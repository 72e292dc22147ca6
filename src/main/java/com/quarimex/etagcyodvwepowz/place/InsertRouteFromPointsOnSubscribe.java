package com.quarimex.etagcyodvwepowz.place;

import java.util.List;

import rx.Single;

/**
 * The list reference is kept, not copied, so changes made to it before subscription reach
 * RouteRepository.insertRouteFromPoints along with the name.
 */
final class InsertRouteFromPointsOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String name;
    private final List list;

    private InsertRouteFromPointsOnSubscribe(RouteRepository repository, String name, List list) {
        this.repository = repository;
        this.name = name;
        this.list = list;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String name, List list){
        return new InsertRouteFromPointsOnSubscribe(repository, name, list);
    }

    @Override
    public void call(Object o) {
        RouteRepository.insertRouteFromPoints(repository, name, list, (rx.SingleSubscriber) o);
    }
}
