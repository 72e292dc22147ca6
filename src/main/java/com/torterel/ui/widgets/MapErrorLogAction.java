package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class MapErrorLogAction implements rx.c.b_2 {
    private static final MapErrorLogAction INSTANCE = new MapErrorLogAction();

    private MapErrorLogAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        RouteMapView.logMapError((Throwable) item);
    }
}
