package com.torterel.ui.widgets;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 for a subscription. The emitted value must be a List, or the cast throws
 * ClassCastException.
 */
final class RouteMapLoadListener implements Action1 {

    private final RouteMapView mapView;

    private RouteMapLoadListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static Action1 create(RouteMapView mapView) {
        return new RouteMapLoadListener(mapView);
    }

    @Override
    public void call(Object t) {
        mapView.setRoute((List) t);
    }

}
