package com.quarimex.etagcyodvwepowz.place;

import rx.Observable;

/**
 * Adapter that lets the static BaseRepository.applyObservableTransform be passed where an
 * Observable.c_2 is expected.
 */
final class ObservableForwarder implements Observable.c_2 {
    private final BaseRepository owner;

    private ObservableForwarder(BaseRepository owner) {
        this.owner = owner;
    }

    public static Observable.c_2 create(BaseRepository owner) {
        return new ObservableForwarder(owner);
    }

    @Override
    public Object a(Object observable) {
        // Throws ClassCastException if given anything other than an Observable.
        return BaseRepository.applyObservableTransform(owner, (Observable) observable);
    }
}
