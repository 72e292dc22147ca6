/*
 * Holds a single shared RxJava error handler that passes each error to
 * OverlayManager.ignoreLoadError.
 */
package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class MarkersErrorIgnoreAction implements rx.functions.Action1 {
    /**
     * Built once when the class loads, so getInstance never returns null.
     */
    private static final MarkersErrorIgnoreAction INSTANCE = new MarkersErrorIgnoreAction();

    private MarkersErrorIgnoreAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        // This calls a static method, so no owner instance is involved.
        OverlayManager.ignoreLoadError((Throwable) item);
    }
}
