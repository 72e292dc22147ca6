package com.torterel.ui.widgets;

import android.os.Bundle;

import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

/**
 * The coordinate is captured at construction, so the favorite is saved there whatever the map
 * shows later. Save leaves the dialog open; cancel dismisses it.
 */
class RouteMapTextControlCoordinateListener implements TextControlDialogFragment.TextControlListener {

    final RouteMapView mapView;
    final Coordinate coordinate;

    RouteMapTextControlCoordinateListener(RouteMapView mapView, Coordinate coordinate) {
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    @Override
    public void onSave(TextControlDialogFragment fragment, Bundle bundle, String text) {
        RouteMapView.requestSaveFavorite(mapView, text, coordinate);
    }

    @Override
    public void onCancel(TextControlDialogFragment fragment) {
        fragment.dismissSafely();
    }

}
