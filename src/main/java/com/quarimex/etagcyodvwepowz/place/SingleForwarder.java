package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Adapter that lets the static BaseRepository.applySingleTransform be passed where a Single.Transformer is
 * expected.
 */
final class SingleForwarder implements Single.Transformer {
    private final BaseRepository owner;

    private SingleForwarder(BaseRepository owner) {
        this.owner = owner;
    }

    public static Single.Transformer create(BaseRepository owner) {
        return new SingleForwarder(owner);
    }

    @Override
    public Object call(Object single) {
        // Throws ClassCastException if given anything other than a Single.
        return BaseRepository.applySingleTransform(owner, (Single) single);
    }
}
