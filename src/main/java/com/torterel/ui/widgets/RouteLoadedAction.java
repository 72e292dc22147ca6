package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteLoadedAction implements rx.c.b_2 {
    private final RouteMapView mapView;

    private RouteLoadedAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.c.b_2 create(RouteMapView mapView) {
        return new RouteLoadedAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a Route, or the cast throws.
        mapView.onRouteLoaded((Route) item);
    }
}
