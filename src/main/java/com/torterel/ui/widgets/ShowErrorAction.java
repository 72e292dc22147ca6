package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class ShowErrorAction implements rx.c.b_2 {
    private static final ShowErrorAction INSTANCE = new ShowErrorAction();

    private ShowErrorAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        // This calls a static method, so no owner instance is involved.
        OverlayManager.showError((Throwable) item);
    }
}
