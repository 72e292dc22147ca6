/*
 * Forwards an error received as an RxJava callback item to RouteMapView.onMapLoadError, casting it
 * to Throwable, which throws ClassCastException for any other type.
 */
package com.torterel.ui.widgets;

final class MapLoadErrorAction implements rx.functions.Action1 {
    private final RouteMapView mapView;

    private MapLoadErrorAction(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static rx.functions.Action1 create(RouteMapView mapView) {
        return new MapLoadErrorAction(mapView);
    }

    @Override
    public void call(Object item) {
        mapView.onMapLoadError((Throwable) item);
    }
}
