package com.torterel.ui.widgets;

final class MapLoadErrorAction implements rx.c.b_2 {
    private final RouteMapView mapView;

    private MapLoadErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.c.b_2 create(RouteMapView mapView) {
        return new MapLoadErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a Throwable, or the cast throws.
        mapView.onMapLoadError((Throwable) item);
    }
}
