/*
 * RxJava callback that receives a saved PlaceLocation and reports it to
 * RouteMapView.onFavoriteSaved; an item of any other type fails the cast.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class MapPlaceAction implements rx.functions.Action1 {
    private final RouteMapView mapView;

    private MapPlaceAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.functions.Action1 create(RouteMapView mapView) {
        return new MapPlaceAction(mapView);
    }

    @Override
    public void call(Object item) {
        mapView.onFavoriteSaved((PlaceLocation) item);
    }
}
