/*
 * Sends the route captured at bind time to the adapter listener's copy handler; nothing happens
 * when no listener is set. Unlike edit and delete, no position is passed.
 */
package com.bridenia.ui.routes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteCopyListener implements View.OnClickListener {

    private final RoutesAdapter adapter;
    private final Route route;

    private RouteCopyListener(
            RoutesAdapter adapter,
            Route route) {
        this.adapter = adapter;
        this.route = route;
    }

    public static View.OnClickListener create(RoutesAdapter adapter, Route route) {
        return new RouteCopyListener(adapter, route);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCopy(route);
        }
    }
}
