/*
 * Rx callback that casts each emitted value to Route and adds it through the activity's addRoute;
 * a value that is not a Route throws ClassCastException.
 */
package com.bridenia.ui.routes;

import com.quarimex.etagcyodvwepowz.model.Route;

import rx.functions.Action1;

final class RouteUpdateAction implements Action1<Object> {

    private final RoutesActivity activity;

    private RouteUpdateAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new RouteUpdateAction(activity);
    }

    @Override
    public void call(Object route) {
        activity.addRoute((Route) route);
    }
}
