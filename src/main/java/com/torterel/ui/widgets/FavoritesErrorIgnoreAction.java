/*
 * Holds a single shared RxJava error handler that passes every error it receives to the static
 * OverlayManager.ignoreLoadError.
 */
package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class FavoritesErrorIgnoreAction implements rx.functions.Action1 {
    /**
     * Built eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final FavoritesErrorIgnoreAction INSTANCE = new FavoritesErrorIgnoreAction();

    private FavoritesErrorIgnoreAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        OverlayManager.ignoreLoadError((Throwable) item);
    }
}
