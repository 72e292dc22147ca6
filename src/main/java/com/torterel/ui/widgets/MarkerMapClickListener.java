/*
 * Adapts the GoogleMap tap callback to a single MarkerMapView, which is held for the listener's
 * whole life.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Built only through create. Each map tap passes its LatLng to MarkerMapView.onMapClick.
 */
final class MarkerMapClickListener implements GoogleMap.OnMapClickListener {
    private final MarkerMapView view;

    private MarkerMapClickListener(MarkerMapView view) {
        this.view = view;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The LatLng is passed through unchanged; this listener adds no checks, so MarkerMapView
        // handles the position.
        this.view.onMapClick(latLng);
    }

    public static GoogleMap.OnMapClickListener create(MarkerMapView view) {
        return new MarkerMapClickListener(view);
    }
}
