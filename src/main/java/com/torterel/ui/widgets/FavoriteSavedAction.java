/*
 * Bridges an untyped RxJava Action1 to the OverlayManager that created it, so a subscription can
 * deliver saved items without a lambda; the owner is fixed once through create.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

/**
 * Forwards a saved PlaceLocation to the owner's onFavoriteSaved.
 */
final class FavoriteSavedAction implements rx.functions.Action1 {
    private final OverlayManager owner;

    private FavoriteSavedAction(OverlayManager owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new instance bound to the given owner.
     */
    public static rx.functions.Action1 create(OverlayManager owner) {
        return new FavoriteSavedAction(owner);
    }

    @Override
    public void call(Object item) {
        // A value of any other type fails with ClassCastException at this cast.
        owner.onFavoriteSaved((PlaceLocation) item);
    }
}
