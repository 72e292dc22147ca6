/*
 * Holds no state, so a single eagerly created instance serves every caller and passes each
 * Throwable to the static RouteMapView.logMapError.
 */
package com.torterel.ui.widgets;

final class MapErrorLogAction implements rx.functions.Action1 {
    private static final MapErrorLogAction INSTANCE = new MapErrorLogAction();

    private MapErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        RouteMapView.logMapError((Throwable) item);
    }
}
