/*
 * Relays each camera-move event to MarkerMapView.handleCameraMove, along with a marker that is
 * fixed when the listener is created.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerMapCameraMoveListener implements GoogleMap.OnCameraMoveListener {
    private final MarkerMapView view;
    /**
     * This marker is bound once in create and passed on every move, so following another marker
     * needs a new listener.
     */
    private final Marker marker;

    private MarkerMapCameraMoveListener(MarkerMapView view, Marker marker) {
        this.view = view;
        this.marker = marker;
    }

    @Override
    public void onCameraMove() {
        this.view.handleCameraMove(this.marker);
    }

    public static GoogleMap.OnCameraMoveListener create(MarkerMapView view, Marker marker) {
        return new MarkerMapCameraMoveListener(view, marker);
    }
}
