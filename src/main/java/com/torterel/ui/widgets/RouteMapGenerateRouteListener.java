package com.torterel.ui.widgets;

import com.valvatec.app.ui.dialog.GenerateRouteDialogFragment;

/**
 * Adapts the generate-route dialog callback. Mode, marker count and offset reach the map view
 * unchanged, and this listener does not close the dialog.
 */
final class RouteMapGenerateRouteListener implements GenerateRouteDialogFragment.OnRouteGeneratedListener {

    private final RouteMapView mapView;

    private RouteMapGenerateRouteListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static GenerateRouteDialogFragment.OnRouteGeneratedListener create(RouteMapView mapView) {
        return new RouteMapGenerateRouteListener(mapView);
    }

    @Override
    public void onRouteGenerated(int mode, int markerCount, double offset) {
        mapView.saveAndGenerateRoute(mode, markerCount, offset);
    }

}
