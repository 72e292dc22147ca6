/*
 * Carries a dialog fragment and a coordinate captured at creation into an RxJava callback, so that
 * when the list of map items arrives RouteMapView can fill that dialog for that coordinate.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.valvatec.app.ui.dialog.ItemListDialogFragment;

import java.util.List;

final class MapItemListAction implements rx.functions.Action1 {
    private final RouteMapView mapView;
    private final ItemListDialogFragment fragment;
    private final Coordinate coordinate;

    private MapItemListAction(RouteMapView mapView, ItemListDialogFragment fragment, Coordinate coordinate) {
        this.mapView = mapView;
        this.fragment = fragment;
        this.coordinate = coordinate;
    }

    public static rx.functions.Action1 create(RouteMapView mapView, ItemListDialogFragment fragment, Coordinate coordinate) {
        return new MapItemListAction(mapView, fragment, coordinate);
    }

    @Override
    public void call(Object item) {
        // All three values reach showMapItems together; the List cast does not check element
        // types.
        mapView.showMapItems(fragment, coordinate, (List) item);
    }
}
