package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Keeps both positions until subscription, then calls RouteRepository.reorder
 * with from, to and the subscriber cast to rx.SingleSubscriber.
 */
final class ReorderRoutesOnSubscribe implements Single.OnSubscribe {

    private final RouteRepository repository;
    private final int from;
    private final int to;

    private ReorderRoutesOnSubscribe(RouteRepository repository, int from, int to) {
        this.repository = repository;
        this.from = from;
        this.to = to;
    }

    public static Single.OnSubscribe create(RouteRepository repository, int from, int to){
        return new ReorderRoutesOnSubscribe(repository, from, to);
    }

    @Override
    public void call(Object o) {
        RouteRepository.reorder(repository, from, to, (rx.SingleSubscriber) o);
    }
}
