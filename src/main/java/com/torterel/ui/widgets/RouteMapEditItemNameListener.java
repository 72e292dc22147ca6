package com.torterel.ui.widgets;

/**
 * The route name is read from the save view when save is tapped, not when this listener is
 * created.
 */
class RouteMapEditItemNameListener implements EditItemView.ActionListener {

    final RouteMapView mapView;

    RouteMapEditItemNameListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onCancel() {
        mapView.closeSaveRouteView();
    }

    @Override
    public void onSave() {
        RouteMapView.requestSaveRoute(mapView, mapView.saveRouteView.getName());
    }

}
