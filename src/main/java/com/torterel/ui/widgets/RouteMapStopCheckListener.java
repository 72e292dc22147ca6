package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Not debounced. CompoundButton reports every change of state, including calls to setChecked made
 * from code.
 */
class RouteMapStopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapStopCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onRouteStopCheckChange(isChecked);
    }
}
