/*
 * Binds a route row's click to the static RoutesItemListAdapter.onItemClick with the adapter, the
 * Route captured at bind time and the clicked view. Create is the only way to build one.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Route;

/**
 * Holds the route of one bound row and hands the click to the adapter.
 */
final class RouteClickListener implements View.OnClickListener {

    private final RoutesItemListAdapter adapter;
    private final Route route;

    private RouteClickListener(RoutesItemListAdapter adapter, Route route) {
        this.adapter = adapter;
        this.route = route;
    }

    /**
     * Each call yields a new listener.
     */
    static View.OnClickListener create(RoutesItemListAdapter adapter, Route route) {
        return new RouteClickListener(adapter, route);
    }

    @Override
    public void onClick(View view) {
        RoutesItemListAdapter.onItemClick(adapter, route, view);
    }
}
