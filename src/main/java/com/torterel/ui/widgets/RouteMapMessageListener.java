package com.torterel.ui.widgets;

/**
 * Only the positive button closes the message view; negative does nothing.
 */
class RouteMapMessageListener implements MessageView.OnActionListener {

    final RouteMapView mapView;

    RouteMapMessageListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onPositive() {
        mapView.closeMessageView();
    }

}
