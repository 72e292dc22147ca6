package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Not debounced. Any change of checked state, including setChecked from code, is passed on as the
 * new value.
 */
class RouteMapReverseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapReverseCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onRouteReverseCheckChange(isChecked);
    }
}
