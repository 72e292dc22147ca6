package com.quarimex.etagcyodvwepowz.place;

import rx.Single;

/**
 * Adapter that lets the static BaseRepository.applySingleTransform be passed where a Single.b_2 is
 * expected.
 */
final class SingleForwarder implements Single.b_2 {
    private final BaseRepository owner;

    private SingleForwarder(BaseRepository owner) {
        this.owner = owner;
    }

    public static Single.b_2 create(BaseRepository owner) {
        return new SingleForwarder(owner);
    }

    @Override
    public Object a(Object single) {
        // Throws ClassCastException if given anything other than a Single.
        return BaseRepository.applySingleTransform(owner, (Single) single);
    }
}
