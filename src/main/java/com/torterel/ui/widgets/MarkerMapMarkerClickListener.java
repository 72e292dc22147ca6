/*
 * Relays marker taps to MarkerMapView.onMarkerClick and returns its answer to the map.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerMapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    private final MarkerMapView view;

    private MarkerMapMarkerClickListener(MarkerMapView view) {
        this.view = view;
    }

    /**
     * Returning true consumes the tap; false lets the map also run its default of centering on the
     * marker and opening its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return this.view.onMarkerClick(marker);
    }

    public static GoogleMap.OnMarkerClickListener create(MarkerMapView view) {
        return new MarkerMapMarkerClickListener(view);
    }
}
