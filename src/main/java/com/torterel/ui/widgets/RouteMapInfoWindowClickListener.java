package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Forwards a tap on a marker's info window to the map view, which then shows the actions for that
 * marker.
 */
final class RouteMapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    private final RouteMapView mapView;

    private RouteMapInfoWindowClickListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GoogleMap.OnInfoWindowClickListener create(RouteMapView mapView) {
        return new RouteMapInfoWindowClickListener(mapView);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        mapView.onInfoWindowClick(marker);
    }

}
