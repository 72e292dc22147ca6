package com.torterel.ui.widgets;

final class RouteErrorAction implements rx.c.b_2 {
    private final RouteMapView mapView;

    private RouteErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.c.b_2 create(RouteMapView mapView) {
        return new RouteErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        mapView.onRouteError((Throwable) item);
    }
}
