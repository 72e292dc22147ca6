/*
 * Adapts a raw RxJava Action1 so that the value it receives is delivered to
 * OverlayManager.onFavoriteError on the owner given to create.
 */
package com.torterel.ui.widgets;

/**
 * Routes a failure to the owner's onFavoriteError.
 */
final class FavoriteSaveErrorAction implements rx.functions.Action1 {
    private final OverlayManager owner;

    private FavoriteSaveErrorAction(OverlayManager owner) {
        this.owner = owner;
    }

    /**
     * Action1 is used as a raw type, so call receives an Object and must cast it.
     */
    public static rx.functions.Action1 create(OverlayManager owner) {
        return new FavoriteSaveErrorAction(owner);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        owner.onFavoriteError((Throwable) item);
    }
}
