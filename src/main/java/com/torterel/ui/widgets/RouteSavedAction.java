/*
 * An RxJava Action1 bound at creation to one RouteMapView; every emitted item is passed to that
 * view's onRouteSaved.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteSavedAction implements rx.functions.Action1 {
    private final RouteMapView mapView;

    private RouteSavedAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Each call returns a new instance bound to the given view.
     */
    public static rx.functions.Action1 create(RouteMapView mapView) {
        return new RouteSavedAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a Route, or the cast throws.
        mapView.onRouteSaved((Route) item);
    }
}
