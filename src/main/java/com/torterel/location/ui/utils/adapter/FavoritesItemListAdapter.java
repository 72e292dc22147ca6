/*
 * Lists saved PlaceLocation entries in a filterable RecyclerView. Each row shows the name, the
 * coordinates, an optional address and, when settings enable it, a distance from a center point.
 * The items list and inflater come from FilterableAdapter; this class builds rows, binds them and
 * defines the search match. Each holder keeps the listener set when it was created and asks it for
 * the center. Clicks instead go through FavoritesItemClickListener to onItemClick, which reads the
 * adapter's listener at click time.
 */
package com.torterel.location.ui.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.torterel.location.R;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.torterel.location.ui.utils.StringUtils;
import com.torterel.ui.widgets.FilterableAdapter;

import java.util.List;

public class FavoritesItemListAdapter extends FilterableAdapter<PlaceLocation,
        FavoritesItemListAdapter.PlaceLocationSmallViewHolder> {

    private final SettingsManager distanceHelper;
    /**
     * Package-private so the click path can read it; while it is null, clicks do nothing, and
     * holders created during that time show no distance.
     */
    OnPlaceLocationClickListener listener;

    public FavoritesItemListAdapter(
            Context context,
            SettingsManager distanceHelper,
            List<PlaceLocation> placeLocations) {
        super(context, placeLocations);
        this.distanceHelper = distanceHelper;
    }

    @Override
    public PlaceLocationSmallViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = inflater.inflate(
                R.layout.item_place_location_small,
                parent,
                false);
        // The holder captures the listener as it is now; a later setListener does not reach
        // holders already created, which keep the old one for the center.
        return new PlaceLocationSmallViewHolder(view, distanceHelper, listener);
    }

    @Override
    public void onBindViewHolder(PlaceLocationSmallViewHolder holder, int position) {
        PlaceLocation placeLocation = items.get(position);
        holder.name.setText(placeLocation.getName());
        holder.location.setText(StringUtils.formatCoordinates(
                placeLocation.getLatitude(),
                placeLocation.getLongitude()));

        // A null or empty address hides the address view. The other branch must set it VISIBLE
        // again because a recycled holder may still be GONE from an earlier item.
        if (StringUtils.isEmpty(placeLocation.getAddress())) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(placeLocation.getAddress());
        }

        // Order matters: updateDistance reads the latLng that setLocation just stored.
        holder.setLocation(placeLocation);
        holder.updateDistance();

        holder.itemView.setOnClickListener(
                FavoritesItemClickListener.create(this, placeLocation));
    }

    static void onItemClick(FavoritesItemListAdapter adapter, PlaceLocation placeLocation, View view) {
        if (adapter.listener != null) {
            adapter.listener.onPlaceLocationClick(placeLocation);
        }
    }

    @Override
    protected boolean matchesQuery(PlaceLocation item, String query) {
        // Case-insensitive substring test on the name, or on the address when there is one; the
        // query "Park" matches the name "central park".
        return item.getName().toLowerCase().contains(query.toLowerCase()) ||
                (item.getAddress() != null
                        && item.getAddress().toLowerCase().contains(query.toLowerCase()));
    }

    public void setListener(OnPlaceLocationClickListener listener) {
        this.listener = listener;
    }

    public static class PlaceLocationSmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.address) TextView address;
        @BindView(R.id.location) TextView location;
        @BindView(R.id.distance_info) TextView distanceInfo;

        private final SettingsManager distanceHelper;
        private final OnPlaceLocationClickListener listener;

        /**
         * Set on each bind and read by updateDistance.
         */
        private LatLng latLng;

        PlaceLocationSmallViewHolder(
                View view,
                SettingsManager distanceHelper,
                OnPlaceLocationClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.distanceHelper = distanceHelper;
            this.listener = listener;
        }

        public void setLocation(PlaceLocation location) {
            this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        public void updateDistance() {
            // The distance shows only when the setting is on and a listener exists to supply the
            // center; formatDistanceInfo returns the text and its color as a pair.
            if (distanceHelper.isDistanceInfoDisplayed() && (listener != null)) {
                Pair<CharSequence, Integer> distanceInfo = distanceHelper.formatDistanceInfo(
                        listener.getCenter(),
                        latLng);
                this.distanceInfo.setText(distanceInfo.first);
                this.distanceInfo.setTextColor(distanceInfo.second);
                this.distanceInfo.setVisibility(View.VISIBLE);
            } else {
                distanceInfo.setVisibility(View.GONE);
            }
        }
    }

    public interface OnPlaceLocationClickListener {
        LatLng getCenter();
        void onPlaceLocationClick(PlaceLocation placeLocation);
    }
}
