package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

/**
 * Edit panel actions for one favorite. The coordinate is fixed at creation, but the name is read
 * from the favorite view when save is tapped.
 */
class RouteMapEditItemListener implements EditItemView.ActionListener {

    final RouteMapView mapView;
    final Coordinate coordinate;

    RouteMapEditItemListener(RouteMapView mapView, Coordinate coordinate) {
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    @Override
    public void onCancel() {
        mapView.closeFavoriteView();
    }

    @Override
    public void onSave() {
        RouteMapView.requestSaveFavorite(mapView, mapView.favoriteView.getName(), coordinate);
    }

}
