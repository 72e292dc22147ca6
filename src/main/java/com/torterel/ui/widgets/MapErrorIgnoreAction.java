/*
 * Holds no fields, so one eagerly created instance is shared by every caller; each Throwable goes
 * to the static RouteMapView.ignoreMapError.
 */
package com.torterel.ui.widgets;

final class MapErrorIgnoreAction implements rx.functions.Action1 {
    private static final MapErrorIgnoreAction INSTANCE = new MapErrorIgnoreAction();

    private MapErrorIgnoreAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        RouteMapView.ignoreMapError((Throwable) item);
    }
}
