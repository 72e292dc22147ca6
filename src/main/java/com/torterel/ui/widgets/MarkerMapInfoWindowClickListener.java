package com.torterel.ui.widgets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Built only through create. A tap on a marker's info window passes that marker to
 * MarkerMapView.onInfoWindowClick.
 */
final class MarkerMapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    private final MarkerMapView view;

    private MarkerMapInfoWindowClickListener(MarkerMapView view) {
        this.view = view;
    }


    public static GoogleMap.OnInfoWindowClickListener create(MarkerMapView view) {
        return new MarkerMapInfoWindowClickListener(view);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        this.view.onInfoWindowClick(marker);
    }
}
