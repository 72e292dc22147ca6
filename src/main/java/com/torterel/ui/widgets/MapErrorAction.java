package com.torterel.ui.widgets;

final class MapErrorAction implements rx.c.b_2 {
    private final RouteMapView mapView;

    private MapErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.c.b_2 create(RouteMapView mapView) {
        return new MapErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        mapView.onMapError((Throwable) item);
    }
}
