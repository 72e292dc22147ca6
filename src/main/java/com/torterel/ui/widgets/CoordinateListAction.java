/*
 * Adapts an RxJava one-argument callback to RouteMapView: the coordinate fixed at creation is
 * paired with each received list and handed to showCoordinateList.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

import java.util.List;

final class CoordinateListAction implements rx.functions.Action1 {
    private final RouteMapView mapView;
    private final Coordinate coordinate;

    private CoordinateListAction(RouteMapView mapView, Coordinate coordinate) {
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    public static rx.functions.Action1 create(RouteMapView mapView, Coordinate coordinate) {
        return new CoordinateListAction(mapView, coordinate);
    }

    @Override
    public void call(Object item) {
        // The raw cast means an item that is not a List throws ClassCastException here.
        mapView.showCoordinateList(coordinate, (List) item);
    }
}
