/*
 * Remembers a coordinate at creation and, when the user picks a marker type from the list adapter,
 * asks RouteMapView to save a marker of that type at that coordinate.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.torterel.location.ui.utils.adapter.MarkerTypesItemListAdapter;

final class MarkerTypeSelectAction implements MarkerTypesItemListAdapter.OnMarkerTypeClickListener {
    private final RouteMapView mapView;
    private final Coordinate coordinate;

    private MarkerTypeSelectAction(RouteMapView mapView, Coordinate coordinate) {
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    public static MarkerTypesItemListAdapter.OnMarkerTypeClickListener create(RouteMapView mapView, Coordinate coordinate) {
        return new MarkerTypeSelectAction(mapView, coordinate);
    }

    @Override
    public void onMarkerTypeClick(MarkerType item) {
        // The coordinate is fixed per instance, so each position needs a new listener.
        mapView.saveMarker(item, coordinate);
    }
}
