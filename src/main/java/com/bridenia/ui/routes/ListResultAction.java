/*
 * Rx callback that delivers an emitted route list to the activity's showRoutes, with a position
 * fixed when the action was created.
 */
package com.bridenia.ui.routes;

import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.List;

import rx.functions.Action1;

final class ListResultAction implements Action1<Object> {

    private final RoutesActivity activity;
    private final int position;

    private ListResultAction(
            RoutesActivity activity,
            int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Action1<Object> create(RoutesActivity activity, int position) {
        return new ListResultAction(activity, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object routes) {
        // The cast is unchecked, so a value that is not a List throws ClassCastException here.
        activity.showRoutes((List<Route>) routes, position);
    }
}
