package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Fires on every change of checked state, including changes made from code, and forwards the new
 * value unchanged.
 */
class RouteMapWalkStartCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapWalkStartCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onRouteWalkStartClick(isChecked);
    }
}
