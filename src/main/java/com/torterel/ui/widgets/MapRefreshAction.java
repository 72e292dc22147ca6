package com.torterel.ui.widgets;

/**
 * Takes no value; each call tells the map view that a marker type was saved.
 */
final class MapRefreshAction implements rx.functions.Action0 {
    private final RouteMapView mapView;

    private MapRefreshAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.functions.Action0 create(RouteMapView mapView) {
        return new MapRefreshAction(mapView);
    }

    @Override
    public void call() {
        mapView.onMarkerTypeSaved();
    }
}
