package com.torterel.ui.widgets;

/**
 * For the routes list only cancel acts, and it closes the routes view.
 */
class RouteMapItemListActionListener implements ItemListView.ActionListener {

    final RouteMapView mapView;

    RouteMapItemListActionListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onCancel() {
        mapView.closeRoutesView();
    }

}
