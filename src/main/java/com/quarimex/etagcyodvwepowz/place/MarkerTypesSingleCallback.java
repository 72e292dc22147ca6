/*
 * Single.OnSubscribe that hands the captured repository and the subscriber to
 * MarkerRepository.loadMarkerTypesWithCountsOnSubscribe each time the Single is subscribed.
 */
package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

final class MarkerTypesSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;

    private MarkerTypesSingleCallback(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Single.OnSubscribe create(MarkerRepository repository) {
        return new MarkerTypesSingleCallback(repository);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.loadMarkerTypesWithCountsOnSubscribe(repository, (SingleSubscriber) o);
    }
}
