/*
 * Shows Route entries in a filterable RecyclerView, each row with the route name and a pluralized
 * count of its coordinates. Rows are inflated from the small route layout and filled on bind. Each
 * row gets a RouteClickListener that leads to onItemClick and the listener current at click time;
 * search matches names case-insensitively.
 */
package com.torterel.location.ui.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torterel.location.R;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.torterel.ui.widgets.FilterableAdapter;

import java.util.List;

public class RoutesItemListAdapter extends FilterableAdapter<Route,
        RoutesItemListAdapter.RouteSmallViewHolder> {

    /**
     * Read at click time; package-private for that access.
     */
    OnRouteClickListener listener;

    /**
     * Raw list: every element must be a Route, as onBindViewHolder reads items as that type.
     */
    public RoutesItemListAdapter(Context context, List routes) {
        super(context, routes);
    }

    @Override
    public RouteSmallViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = inflater.inflate(R.layout.item_route_small, parent, false);
        return new RouteSmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteSmallViewHolder holder, int position) {
        Route route = items.get(position);
        holder.name.setText(route.getName());
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // in English, 1 coordinate selects the "one" form and 5 select the "other" form.
        holder.coordinates.setText(
                context
                        .getResources()
                        .getQuantityString(
                                R.plurals.coordinate_count,
                                route
                                        .getCoordinates()
                                        .size(),
                                route
                                        .getCoordinates()
                                        .size()));

        holder.itemView.setOnClickListener(RouteClickListener.create(this, route));
    }

    static void onItemClick(RoutesItemListAdapter adapter, Route route, View view) {
        // With no listener set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onRouteClick(route);
        }
    }

    @Override
    protected boolean matchesQuery(Route item, String query) {
        return item.getName().toLowerCase().contains(query.toLowerCase());
    }

    public void setListener(OnRouteClickListener listener) {
        this.listener = listener;
    }

    public static class RouteSmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.coordinates) TextView coordinates;

        RouteSmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRouteClickListener {
        void onRouteClick(Route route);
    }
}
