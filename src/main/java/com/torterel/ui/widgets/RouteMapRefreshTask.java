package com.torterel.ui.widgets;

class RouteMapRefreshTask implements Runnable {

    final RouteMapView mapView;

    RouteMapRefreshTask(RouteMapView mapView) {
        this.mapView = mapView;
    }

    // Reschedules itself every second.
    @Override
    public void run() {
        mapView.tickDistance();
        // Delay is in milliseconds, 1 * 1000 = 1000. The task repeats until it is removed from the
        // handler.
        mapView.handler.postDelayed(this, 1 * 1000);
    }

}
