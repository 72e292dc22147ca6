/*
 * Binds a marker type list to one map position: the coordinate captured at creation is reused for
 * every tap, and each chosen MarkerType is saved there through RouteMapView.saveMarker.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.torterel.location.ui.utils.adapter.MarkerTypesItemListAdapter;

final class MarkerTypeCoordinateAction implements MarkerTypesItemListAdapter.OnMarkerTypeClickListener {
    private final RouteMapView mapView;
    private final Coordinate coordinate;

    private MarkerTypeCoordinateAction(RouteMapView mapView, Coordinate coordinate) {
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    public static MarkerTypesItemListAdapter.OnMarkerTypeClickListener create(RouteMapView mapView, Coordinate coordinate) {
        return new MarkerTypeCoordinateAction(mapView, coordinate);
    }

    @Override
    public void onMarkerTypeClick(MarkerType item) {
        // Each tap calls saveMarker again with the same coordinate.
        mapView.saveMarker(item, coordinate);
    }
}
