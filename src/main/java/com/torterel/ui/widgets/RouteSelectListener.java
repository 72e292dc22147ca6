/*
 * Connects the routes list adapter to the map: when a route row is tapped, the Route is passed
 * unchanged to RouteMapView.onRouteSelected. Instances are built only through the static factory.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Route;
import com.torterel.location.ui.utils.adapter.RoutesItemListAdapter;

final class RouteSelectListener implements RoutesItemListAdapter.OnRouteClickListener {
    private final RouteMapView mapView;

    private RouteSelectListener(RouteMapView mapView) {
        this.mapView = mapView;
    }

    public static RoutesItemListAdapter.OnRouteClickListener create(RouteMapView mapView) {
        return new RouteSelectListener(mapView);
    }

    @Override
    public void onRouteClick(Route route) {
        mapView.onRouteSelected(route);
    }
}
