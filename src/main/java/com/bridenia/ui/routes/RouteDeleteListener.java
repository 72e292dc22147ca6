/*
 * Asks the adapter's listener to delete the route captured at bind time; nothing happens when no
 * listener is set.
 */
package com.bridenia.ui.routes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteDeleteListener implements View.OnClickListener {

    private final RoutesAdapter adapter;
    private final Route route;
    private final RoutesAdapter.RouteViewHolder holder;

    private RouteDeleteListener(
            RoutesAdapter adapter,
            Route route,
            RoutesAdapter.RouteViewHolder holder) {
        this.adapter = adapter;
        this.route = route;
        this.holder = holder;
    }

    public static View.OnClickListener create(RoutesAdapter adapter, Route route, RoutesAdapter.RouteViewHolder holder) {
        return new RouteDeleteListener(adapter, route, holder);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position comes from the holder at click time, so it reflects moves since
            // binding; it is NO_POSITION (-1) if the row has left the adapter.
            adapter.listener.onDelete(route, holder.getAdapterPosition());
        }
    }
}
