package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Called on every camera move, so the marker and its segments follow the camera; the marker is
 * fixed at creation.
 */
final class RouteMapCameraMoveListener implements GoogleMap.OnCameraMoveListener {

    private final RouteMapView mapView;
    private final Marker marker;

    private RouteMapCameraMoveListener(RouteMapView mapView, Marker marker) {
        this.mapView = mapView;
        this.marker = marker;
    }

    public static GoogleMap.OnCameraMoveListener create(RouteMapView mapView, Marker marker) {
        return new RouteMapCameraMoveListener(mapView, marker);
    }

    @Override
    public void onCameraMove() {
        mapView.followCamera(marker);
    }

}
