package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Rx subscribe hook that updates the marker type of the captured id with the two strings, in
 * the same order.
 */
final class MarkerTypeUpdateSingleCallback implements Single.OnSubscribe {
    private final MarkerRepository repository;
    private final int id;
    private final String name;
    private final String icon;

    private MarkerTypeUpdateSingleCallback(MarkerRepository repository, int id, String name, String icon) {
        this.repository = repository;
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public static Single.OnSubscribe create(MarkerRepository repository, int id, String name, String icon) {
        return new MarkerTypeUpdateSingleCallback(repository, id, name, icon);
    }

    @Override
    public void call(Object o) {
        MarkerRepository.updateMarkerTypeOnSubscribe(repository, id, name, icon, (SingleSubscriber) o);
    }
}
