package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;

/**
 * Runs once the camera stops moving, so custom markers refresh after a pan or zoom settles, not on
 * every frame.
 */
final class RouteMapCameraIdleListener implements GoogleMap.OnCameraIdleListener {

    private final RouteMapView mapView;

    private RouteMapCameraIdleListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GoogleMap.OnCameraIdleListener create(RouteMapView mapView) {
        return new RouteMapCameraIdleListener(mapView);
    }

    @Override
    public void onCameraIdle() {
        mapView.refreshCustomMarkers();
    }

}
