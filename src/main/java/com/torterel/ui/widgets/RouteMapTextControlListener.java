package com.torterel.ui.widgets;

import android.os.Bundle;

import com.valvatec.app.ui.dialog.TextControlDialogFragment;

/**
 * On save, the entered text becomes the route name and the dialog stays open. Only cancel
 * dismisses the dialog.
 */
class RouteMapTextControlListener implements TextControlDialogFragment.TextControlListener {

    final RouteMapView mapView;

    RouteMapTextControlListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onSave(TextControlDialogFragment fragment, Bundle bundle, String text) {
        RouteMapView.requestSaveRoute(mapView, text);
    }

    @Override
    public void onCancel(TextControlDialogFragment fragment) {
        fragment.dismissSafely();
    }

}
