/*
 * Passes a Google Maps marker click to RouteMapView.onMarkerClick and returns its answer, which
 * tells the map whether the click was consumed; false lets the map apply its default marker
 * behavior.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    private final RouteMapView mapView;

    private MarkerClickListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GoogleMap.OnMarkerClickListener create(RouteMapView mapView) {
        return new MarkerClickListener(mapView);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mapView.onMarkerClick(marker);
    }
}
