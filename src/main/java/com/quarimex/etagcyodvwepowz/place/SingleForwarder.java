/*
 * Holds a ContextualService. On each call it casts its argument to Single and returns what
 * applySingleTransform makes of it.
 */
package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Adapter that lets ContextualService.applySingleTransform be passed where a Single.Transformer is
 * expected.
 */
final class SingleForwarder implements Single.Transformer {
    /**
     * This service performs the transform, and the forwarder keeps no other state.
     */
    private final ContextualService owner;

    private SingleForwarder(ContextualService owner) {
        this.owner = owner;
    }

    public static Single.Transformer create(ContextualService owner) {
        return new SingleForwarder(owner);
    }

    @Override
    public Object call(Object single) {
        return owner.applySingleTransform((Single) single);
    }
}
