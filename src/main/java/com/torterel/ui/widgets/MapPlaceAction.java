package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class MapPlaceAction implements rx.c.b_2 {
    private final RouteMapView mapView;

    private MapPlaceAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.c.b_2 create(RouteMapView mapView) {
        return new MapPlaceAction(mapView);
    }

    @Override
    public void call(Object item) {
        // The value must be a PlaceLocation, or the cast throws.
        mapView.onPlaceSelected((PlaceLocation) item);
    }
}
