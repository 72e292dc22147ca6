package com.quarimex.etagcyodvwepowz.place;

import rx.Observable;

/**
 * Adapter that lets the static BaseRepository.applyObservableTransform be passed where an
 * Observable.Transformer is expected.
 */
final class ObservableForwarder implements Observable.Transformer {
    private final BaseRepository owner;

    private ObservableForwarder(BaseRepository owner) {
        this.owner = owner;
    }

    public static Observable.Transformer create(BaseRepository owner) {
        return new ObservableForwarder(owner);
    }

    @Override
    public Object call(Object observable) {
        // Throws ClassCastException if given anything other than an Observable.
        return BaseRepository.applyObservableTransform(owner, (Observable) observable);
    }
}
