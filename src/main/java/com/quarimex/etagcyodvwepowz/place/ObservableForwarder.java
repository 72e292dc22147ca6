/*
 * Holds a ContextualService. On each call it casts the incoming value to Observable and returns
 * whatever applyObservableTransform produces for it.
 */
package com.quarimex.etagcyodvwepowz.place;

import rx.Observable;

/**
 * Adapter that lets ContextualService.applyObservableTransform be passed where an
 * Observable.Transformer is expected.
 */
final class ObservableForwarder implements Observable.Transformer {
    /**
     * This is the service whose transform is applied, and the forwarder keeps no other state.
     */
    private final ContextualService owner;

    private ObservableForwarder(ContextualService owner) {
        this.owner = owner;
    }

    public static Observable.Transformer create(ContextualService owner) {
        return new ObservableForwarder(owner);
    }

    @Override
    public Object call(Object observable) {
        return owner.applyObservableTransform((Observable) observable);
    }
}
