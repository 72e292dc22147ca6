/*
 * Relays the map's camera-idle event to MarkerMapView.handleCameraIdle, using the view fixed when
 * create builds the listener.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;

final class MarkerMapCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    private final MarkerMapView view;

    private MarkerMapCameraIdleListener(MarkerMapView view) {
        this.view = view;
    }

    @Override
    public void onCameraIdle() {
        this.view.handleCameraIdle();
    }

    /**
     * Returns the GoogleMap interface type, so callers can register the listener without depending
     * on this class.
     */
    public static GoogleMap.OnCameraIdleListener create(MarkerMapView view) {
        return new MarkerMapCameraIdleListener(view);
    }
}
