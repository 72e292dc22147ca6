package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Holds the repository and ids until subscription. It then hands them and the subscriber, cast
 * to rx.SingleSubscriber, to RouteRepository.findRoutes.
 */
final class FindRoutesOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final String[] ids;

    private FindRoutesOnSubscribe(RouteRepository repository, String[] ids) {
        this.repository = repository;
        this.ids = ids;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String[] ids){
        return new FindRoutesOnSubscribe(repository, ids);
    }

    @Override
    public void call(Object o) {
        RouteRepository.findRoutes(repository, ids, (rx.SingleSubscriber) o);
    }
}
