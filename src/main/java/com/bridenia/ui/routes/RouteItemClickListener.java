/*
 * Tells the adapter's listener to open the route captured at bind time when the whole row is
 * tapped; nothing happens when no listener is set.
 */
package com.bridenia.ui.routes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteItemClickListener implements View.OnClickListener {

    private final RoutesAdapter adapter;
    private final Route route;

    private RouteItemClickListener(
            RoutesAdapter adapter,
            Route route) {
        this.adapter = adapter;
        this.route = route;
    }

    public static View.OnClickListener create(RoutesAdapter adapter, Route route) {
        return new RouteItemClickListener(adapter, route);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onOpen(route);
        }
    }
}
