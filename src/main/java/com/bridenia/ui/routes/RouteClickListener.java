/*
 * In selection mode, tells the adapter's listener to toggle the route captured at bind time;
 * nothing happens when no listener is set.
 */
package com.bridenia.ui.routes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteClickListener implements View.OnClickListener {

    private final RoutesAdapter adapter;
    private final Route route;
    private final RoutesAdapter.RouteViewHolder holder;

    private RouteClickListener(
            RoutesAdapter adapter,
            Route route,
            RoutesAdapter.RouteViewHolder holder) {
        this.adapter = adapter;
        this.route = route;
        this.holder = holder;
    }

    public static View.OnClickListener create(RoutesAdapter adapter, Route route, RoutesAdapter.RouteViewHolder holder) {
        return new RouteClickListener(adapter, route, holder);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at click time, so it follows moves since binding; it is
            // NO_POSITION (-1) if the row has left the adapter.
            adapter.listener.onToggleSelect(route, holder.getAdapterPosition());
        }
    }
}
