package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Called on every change of checked state, from user taps and from setChecked in code alike,
 * without debouncing.
 */
class RouteMapLoopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapLoopCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onRouteLoopCheckChange(isChecked);
    }
}
