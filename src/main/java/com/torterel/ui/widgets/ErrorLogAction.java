package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class ErrorLogAction implements rx.c.b_2 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        OverlayManager.logError((Throwable) item);
    }
}
