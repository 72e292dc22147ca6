/*
 * Rx callback that casts an emitted value to a route list and passes it to the activity's
 * updateRoutes; a value that is not a List throws ClassCastException here.
 */
package com.bridenia.ui.routes;

import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.List;

import rx.functions.Action1;

final class RoutesListUpdateAction implements Action1<Object> {

    private final RoutesActivity activity;

    private RoutesListUpdateAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new RoutesListUpdateAction(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object routes) {
        activity.updateRoutes((List<Route>) routes);
    }
}
