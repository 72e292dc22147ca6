package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base ignores further taps until clicks are re-enabled, so one burst adds a single
 * marker.
 */
class RouteMapAddMarkerClickListener extends DebouncingOnClickListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapAddMarkerClickListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void doClick(View v) {
        mapView.onAddMarkerClick();
    }
}
