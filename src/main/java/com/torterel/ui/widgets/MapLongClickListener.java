/*
 * Turns a Google Maps long press into a call to RouteMapView.onMapLongClick with the pressed
 * LatLng; the listener type returns nothing, so it cannot report whether the press was consumed.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    private final RouteMapView mapView;

    private MapLongClickListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GoogleMap.OnMapLongClickListener create(RouteMapView mapView) {
        return new MapLongClickListener(mapView);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        mapView.onMapLongClick(latLng);
    }
}
