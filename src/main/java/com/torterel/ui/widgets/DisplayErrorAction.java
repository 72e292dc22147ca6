package com.torterel.ui.widgets;

/**
 * Routes a failure to the owner's onMarkerError.
 */
final class DisplayErrorAction implements rx.functions.Action1 {
    private final OverlayManager owner;

    private DisplayErrorAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(OverlayManager owner) {
        return new DisplayErrorAction(owner);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        owner.onMarkerError((Throwable) item);
    }
}
