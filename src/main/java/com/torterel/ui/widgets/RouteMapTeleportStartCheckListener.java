package com.torterel.ui.widgets;

import android.widget.CompoundButton;

/**
 * Runs on any change of checked state, including setChecked from code, and passes the new value
 * straight through.
 */
class RouteMapTeleportStartCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView mapView;

    RouteMapTeleportStartCheckListener(RouteMapView_ViewBinding binding, RouteMapView mapView) {
        this.binding = binding;
        this.mapView = mapView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mapView.onRouteTeleportStartClick(isChecked);
    }
}
