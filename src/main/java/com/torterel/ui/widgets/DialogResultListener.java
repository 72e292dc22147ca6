/*
 * Bridges a SelectDialogFragment choice back to RouteMapView, turning the marker captured at
 * creation into a Coordinate once an option is picked.
 */
package com.torterel.ui.widgets;

import android.os.Bundle;

import com.google.android.gms.maps.model.Marker;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.valvatec.app.ui.dialog.SelectDialogFragment;

final class DialogResultListener implements SelectDialogFragment.OptionSelectListener {
    private final RouteMapView mapView;
    private final Marker marker;

    private DialogResultListener(RouteMapView mapView, Marker marker) {
        this.mapView = mapView;
        this.marker = marker;
    }

    public static SelectDialogFragment.OptionSelectListener create(RouteMapView mapView, Marker marker) {
        return new DialogResultListener(mapView, marker);
    }

    @Override
    public void onOptionSelected(SelectDialogFragment dialog, int index, Bundle bundle) {
        // Only the selected index is forwarded and the dialog and bundle are ignored; the
        // coordinate is built from the marker when the option is selected, not when the listener
        // is created.
        mapView.onFavoriteAction(index, Coordinate.from(marker));
    }
}
