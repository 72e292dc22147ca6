package com.torterel.ui.widgets;

/**
 * For the markers list only cancel does anything; the action callback is empty.
 */
class RouteMapItemListListener implements ItemListView.ActionListener {

    final RouteMapView mapView;

    RouteMapItemListListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onCancel() {
        mapView.closeMarkersView();
    }

}
