package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Holds the repository and names until subscription. It then hands them and the subscriber, cast
 * to rx.SingleSubscriber, to RouteRepository.findRoutes.
 */
final class SeedMarkerTypesOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String[] names;

    private SeedMarkerTypesOnSubscribe(RouteRepository repository, String[] names) {
        this.repository = repository;
        this.names = names;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String[] names){
        return new SeedMarkerTypesOnSubscribe(repository, names);
    }

    @Override
    public void call(Object o) {
        RouteRepository.findRoutes(repository, names, (rx.SingleSubscriber) o);
    }
}
