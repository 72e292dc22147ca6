package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Through the debouncing base, a rapid double tap triggers only one copy until clicks are
 * re-enabled.
 */
class RouteMapCopyClickListener extends DebouncingOnClickListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapCopyClickListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void doClick(View v) {
        mapView.onCopyClick();
    }
}
