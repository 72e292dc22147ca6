/*
 * An RxJava Action0 completion callback bound to one RouteMapView, which it notifies each time it
 * runs.
 */
package com.torterel.ui.widgets;

/**
 * Takes no value; each call tells the map view that a marker type was saved.
 */
final class MarkerSavedAction implements rx.functions.Action0 {
    private final RouteMapView mapView;

    private MarkerSavedAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Each call returns a new instance bound to the given view.
     */
    public static rx.functions.Action0 create(RouteMapView mapView) {
        return new MarkerSavedAction(mapView);
    }

    @Override
    public void call() {
        mapView.onMarkerTypeSaved();
    }
}
