package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that adds a marker type from the two captured strings, passed on in the same
 * order.
 */
final class MarkerTypeAddSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final String name;
    private final String icon;

    private MarkerTypeAddSingleCallback(MarkerRepository repository, String name, String icon) {
        this.repository = repository;
        this.name = name;
        this.icon = icon;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, String name, String icon) {
        return new MarkerTypeAddSingleCallback(repository, name, icon);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.addMarkerTypeOnSubscribe(repository, name, icon, (SingleSubscriber) o);
    }
}
