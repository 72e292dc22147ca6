package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Fires for programmatic setChecked calls as well as user taps, since CompoundButton reports every
 * change of state.
 */
class RouteMapCustomMarkersCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapCustomMarkersCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onCustomMarkersCheckChange(isChecked);
    }
}
