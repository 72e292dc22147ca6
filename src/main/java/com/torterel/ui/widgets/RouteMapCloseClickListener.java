package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Butter Knife debouncing base ignores further clicks until the main thread re-enables it, so
 * a double tap closes only once.
 */
class RouteMapCloseClickListener extends DebouncingOnClickListener {

    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapCloseClickListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void doClick(View v) {
        mapView.onCloseClick();
    }

}
