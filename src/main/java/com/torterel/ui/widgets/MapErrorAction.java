/*
 * RxJava error callback that forwards a Throwable to RouteMapView.onMapError; an item of any other
 * type fails the cast.
 */
package com.torterel.ui.widgets;

final class MapErrorAction implements rx.functions.Action1 {
    private final RouteMapView mapView;

    private MapErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.functions.Action1 create(RouteMapView mapView) {
        return new MapErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        mapView.onMapError((Throwable) item);
    }
}
