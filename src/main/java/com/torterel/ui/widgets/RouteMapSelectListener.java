package com.torterel.ui.widgets;

import com.google.android.gms.maps.model.Marker;
import com.quarimex.etagcyodvwepowz.model.Coordinate;

class RouteMapSelectListener implements SelectView.OnActionListener {

    final RouteMapView mapView;
    final Marker marker;

    RouteMapSelectListener(RouteMapView mapView, Marker marker) {
        this.mapView = mapView;
        this.marker = marker;
    }

    @Override
    public void onCancel() {
        mapView.closeFavoriteSelectView();
    }

    /**
     * The coordinate is read from the marker when an option is chosen, so it reflects the marker's
     * position then. The view closes afterwards.
     */
    @Override
    public void onOptionSelected(int type) {
        mapView.onFavoriteAction(type, Coordinate.from(marker));
        mapView.closeFavoriteSelectView();
    }

}
