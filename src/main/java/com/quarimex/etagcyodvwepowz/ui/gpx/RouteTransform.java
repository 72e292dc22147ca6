/*
 * Stateless RxJava Func1 that maps each Route through GPXExportActivity.routeToItem; one shared
 * instance serves every caller because it holds no per-instance state.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import com.quarimex.etagcyodvwepowz.model.Route;

import rx.functions.Func1;

final class RouteTransform implements Func1 {

    private static final RouteTransform INSTANCE = new RouteTransform();

    private RouteTransform() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return GPXExportActivity.routeToItem((Route) o);
    }
}
