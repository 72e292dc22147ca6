/*
 * Forwards an error item to RouteMapView.onRouteSaveError as a Throwable; the cast throws
 * ClassCastException if the item is of another type.
 */
package com.torterel.ui.widgets;

final class RouteErrorAction implements rx.functions.Action1 {
    private final RouteMapView mapView;

    private RouteErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.functions.Action1 create(RouteMapView mapView) {
        return new RouteErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        mapView.onRouteSaveError((Throwable) item);
    }
}
