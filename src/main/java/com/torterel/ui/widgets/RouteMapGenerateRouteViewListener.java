package com.torterel.ui.widgets;

class RouteMapGenerateRouteViewListener implements GenerateRouteView.ActionListener {

    final RouteMapView mapView;

    RouteMapGenerateRouteViewListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onCancel() {
        mapView.closeGenerateRouteView();
    }

    /**
     * The route is saved and generated before the view closes. Unlike the dialog listener, this
     * one closes its own view.
     */
    @Override
    public void onGenerate(int mode, int markerCount, double offset) {
        mapView.saveAndGenerateRoute(mode, markerCount, offset);
        mapView.closeGenerateRouteView();
    }

}
