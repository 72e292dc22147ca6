/*
 * Rx callback that hands an emitted route list to the activity's replaceRoutes, together with the
 * Bundle captured when the action was created.
 */
package com.bridenia.ui.routes;

import android.os.Bundle;

import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.List;

import rx.functions.Action1;

final class BundledListResultAction implements Action1<Object> {

    private final RoutesActivity activity;
    private final Bundle bundle;

    private BundledListResultAction(
            RoutesActivity activity,
            Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public static Action1<Object> create(RoutesActivity activity, Bundle bundle) {
        return new BundledListResultAction(activity, bundle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object routes) {
        // The cast is unchecked, so a value that is not a List throws ClassCastException here.
        activity.replaceRoutes((List<Route>) routes, bundle);
    }
}
