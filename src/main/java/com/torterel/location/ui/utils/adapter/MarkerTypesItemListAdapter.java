/*
 * Shows MarkerType entries in a filterable RecyclerView, with each type's name and count, and
 * filters them by a case-insensitive name match. Each bind sets a MarkerTypeClickListener on the
 * row, which ends in onItemClick and the adapter's listener as it stands at click time.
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
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.torterel.ui.widgets.FilterableAdapter;

import java.util.List;

public class MarkerTypesItemListAdapter extends FilterableAdapter<MarkerType,
        MarkerTypesItemListAdapter.MarkerTypeSmallViewHolder> {

    OnMarkerTypeClickListener listener;

    /**
     * Takes a raw List, so each element must be a MarkerType, since onBindViewHolder reads items
     * as that type.
     */
    public MarkerTypesItemListAdapter(Context context, List markers) {
        super(context, markers);
    }

    @Override
    public MarkerTypeSmallViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // Reuses the route row layout; its coordinates view holds the count here.
        View view = inflater.inflate(R.layout.item_route_small, parent, false);
        return new MarkerTypeSmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarkerTypeSmallViewHolder holder, int position) {
        MarkerType markerType = items.get(position);
        holder.name.setText(markerType.getName());
        // String.valueOf is needed: passed as a bare int, setText would treat the count as a
        // string resource id.
        holder.coordinates.setText(String.valueOf(markerType.getCount()));

        holder.itemView.setOnClickListener(MarkerTypeClickListener.create(this, markerType));
    }

    static void onItemClick(MarkerTypesItemListAdapter adapter, MarkerType markerType, View view) {
        // A null listener turns the click into a no-op.
        if (adapter.listener != null) {
            adapter.listener.onMarkerTypeClick(markerType);
        }
    }

    @Override
    protected boolean matchesQuery(MarkerType item, String query) {
        return item.getName().toLowerCase().contains(query.toLowerCase());
    }

    public void setListener(OnMarkerTypeClickListener listener) {
        this.listener = listener;
    }

    static class MarkerTypeSmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.coordinates) TextView coordinates;

        MarkerTypeSmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMarkerTypeClickListener {
        void onMarkerTypeClick(MarkerType markerType);
    }
}
