/*
 * Adapts a Google Maps map-click callback into a call on RouteMapView, passing the tapped LatLng
 * unchanged; the private constructor leaves the static factory as the only way to build one.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickAction implements GoogleMap.OnMapClickListener {
    private final RouteMapView mapView;

    private MapClickAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GoogleMap.OnMapClickListener create(RouteMapView mapView) {
        return new MapClickAction(mapView);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mapView.onMapClick(latLng);
    }
}
