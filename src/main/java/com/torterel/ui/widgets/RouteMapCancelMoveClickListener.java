package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base ignores quick repeat taps, so cancelling a move runs once per burst.
 */
class RouteMapCancelMoveClickListener extends DebouncingOnClickListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapCancelMoveClickListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void doClick(View v) {
        mapView.onCancelMoveClick();
    }
}
