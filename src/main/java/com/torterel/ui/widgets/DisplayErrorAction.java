package com.torterel.ui.widgets;

/**
 * Routes a failure to the owner's onMarkerError.
 */
final class DisplayErrorAction implements rx.c.b_2 {
    private final OverlayManager owner;

    private DisplayErrorAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.c.b_2 create(OverlayManager owner) {
        return new DisplayErrorAction(owner);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        owner.onMarkerError((Throwable) item);
    }
}
