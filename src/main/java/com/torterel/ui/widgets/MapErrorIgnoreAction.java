package com.torterel.ui.widgets;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class MapErrorIgnoreAction implements rx.c.b_2 {
    private static final MapErrorIgnoreAction INSTANCE = new MapErrorIgnoreAction();

    private MapErrorIgnoreAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        RouteMapView.ignoreMapError((Throwable) item);
    }
}
