package com.quarimex.etagcyodvwepowz.place;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Runs PlaceRepository.reorderOnSubscribe with the stored positions on each subscribe; creating the call does
 * no work.
 */
final class ShiftCall implements Single.OnSubscribe {
    
    private final PlaceRepository owner;
    private final int from;
    private final int to;

    private ShiftCall(PlaceRepository owner, int from, int to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    public static Single.OnSubscribe create(PlaceRepository owner, int from, int to) {
        return new ShiftCall(owner, from, to);
    }

    @Override
    public void call(Object value) {
        // The subscriber arrives untyped and is cast here.
        PlaceRepository.reorderOnSubscribe(owner, from, to, (SingleSubscriber) value);
    }
}
