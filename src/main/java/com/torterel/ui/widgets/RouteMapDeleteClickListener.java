package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base drops quick repeat taps, so a double tap cannot issue two deletes in a row.
 */
class RouteMapDeleteClickListener extends DebouncingOnClickListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapDeleteClickListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void doClick(View v) {
        mapView.onDeleteClick();
    }
}
