/*
 * Feeds a RecyclerView from a caller-owned list of PlaceLocation and a set of selected ids, both
 * of which are only read here, and routes row events to a FavoritesAdapterListener.
 * onCreateViewHolder passes the current listener into each holder, which uses it only to decide
 * whether distance shows, while click handlers read the adapter's listener field at click time.
 * Holders created before setListener therefore keep a null listener and never show distance. Each
 * bind stores the place as a LatLng so updateDistance can measure from the settings' current
 * coordinate, and the share, directions and map helpers build Intents from the same coordinates.
 */
package com.lantazo.app.ui.favorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.lantazo.app.R;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.torterel.location.ui.utils.StringUtils;

import java.util.List;
import java.util.Set;

/**
 * Binds saved places to cards in one of three modes picked per bind: drag to reorder, tap to
 * select, or per-row copy, edit and delete buttons.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.PlaceLocationViewHolder> {

    /**
     * Used only to start the share, directions and map activities.
     */
    private final Context context;
    private final SettingsManager repository;
    private final LayoutInflater inflater;
    /**
     * Shared with the caller; positions handed to listeners index this list, and getItemCount
     * reads its size on each call.
     */
    private final List<PlaceLocation> places;
    /**
     * Ids of rows shown as selected in action mode; only contains is called here, so any change to
     * the selection comes from the caller.
     */
    private final Set<String> selectedIds;

    /**
     * Nullable and package-private; every use in this class checks for null first, so row events
     * are ignored until a listener is set.
     */
    FavoritesAdapterListener listener;

    public FavoritesAdapter(Context context, SettingsManager repository, List<PlaceLocation> places, Set<String> selectedIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.repository = repository;
        this.places = places;
        this.selectedIds = selectedIds;
    }

    @Override
    public PlaceLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the card itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_place_location, parent, false);
        // The holder keeps this listener in a final field, so a later setListener does not reach
        // holders that already exist.
        return new PlaceLocationViewHolder(view, repository, listener);
    }

    @Override
    public void onBindViewHolder(final PlaceLocationViewHolder holder, int position) {
        final PlaceLocation location = places.get(position);
        holder.name.setText(location.getName());
        holder.latitude.setText(String.valueOf(location.getLatitude()));
        holder.longitude.setText(String.valueOf(location.getLongitude()));
        holder.altitude.setText(String.valueOf(location.getAltitude()));
        // The else branch must set VISIBLE again, because a recycled holder may still be GONE from
        // a place that had no address.
        if (StringUtils.isEmpty(location.getAddress())) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(location.getAddress());
        }
        // Must run before updateDistance, which measures from the LatLng stored here.
        holder.setLocation(location);
        holder.updateDistance();

        // Drag mode takes precedence: when isSortReversed is true, isActionModeActive is never
        // asked.
        if (listener != null && listener.isSortReversed()) {
            holder.dragHandle.setVisibility(View.VISIBLE);
            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Dragging starts as soon as the handle is pressed
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onDragStart(holder);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the handle's own touch
                    // handling still receives it.
                    return false;
                }
            });
            // Row taps are off while reordering; the click listener is cleared too because a
            // recycled holder may still carry one from another mode.
            holder.itemView.setEnabled(false);
            holder.itemView.setOnClickListener(null);
        } else if (listener != null && listener.isActionModeActive()) {
            // Rows whose id is in selectedIds get the selected card color.
            if (selectedIds.contains(location.getId())) {
                holder.select();
            } else {
                holder.deselect();
            }
            // All per-row buttons are hidden so the whole card is the only tap target while
            // selecting.
            holder.dragHandle.setVisibility(View.GONE);
            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time rather than the bind-time
                        // position, so moves made after binding are reflected; it is
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        listener.onSelect(location, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.dragHandle.setVisibility(View.GONE);
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCopy(location);
                    }
                }
            });
            holder.editButton.setOnClickListener(EditClickListener.create(this, location, holder));
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelete(location, holder.getAdapterPosition());
                    }
                }
            });
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(LocationClickListener.create(this, location));
        }
    }

    /**
     * Like delete, reports the holder's current adapter position so the listener gets where the
     * row sits when it is clicked.
     */
    void editClicked(PlaceLocation location, PlaceLocationViewHolder holder, View view) {
        if (listener != null) {
            listener.onEdit(location, holder.getAdapterPosition());
        }
    }

    /**
     * Forwards a row tap to onItemClick when a listener is set.
     */
    void locationClicked(PlaceLocation location, View view) {
        if (listener != null) {
            listener.onItemClick(location);
        }
    }

    /**
     * Opens a chooser titled with the place name that sends plain text made of the name, a newline
     * and the coordinates; a place named Home at latitude 40.1 and longitude -3.5 sends
     * "Home\n40.1,-3.5".
     */
    void shareClicked(PlaceLocation location, PlaceLocationViewHolder holder, View view) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, location.getName() + "\n" + coordinates(location)), location.getName()));
    }

    /**
     * Asks for navigation through the google.navigation scheme, e.g.
     * google.navigation:q=40.1,-3.5; startActivity throws ActivityNotFoundException if no
     * installed app handles that URI.
     */
    void directionsClicked(PlaceLocation location, View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + coordinates(location))));
    }

    /**
     * The name goes through Uri.encode so spaces cannot break the query; a place "My Home" at
     * 40.1,-3.5 gives geo:40.1,-3.5?q=40.1,-3.5(My%20Home).
     */
    void showOnMapClicked(PlaceLocation location, PlaceLocationViewHolder holder, View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates(location)
                + "?q=" + coordinates(location) + "(" + Uri.encode(location.getName()) + ")")));
    }

    /**
     * Joins latitude and longitude with a comma and no space; share, directions and the map intent
     * all use this one form.
     */
    private static String coordinates(PlaceLocation location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public void setListener(FavoritesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in its constructor; it also
     * keeps its place as a LatLng and the two card colours used for selection.
     */
    public static class PlaceLocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.copy_button)
        ImageView copyButton;
        @BindView(R.id.edit_button)
        ImageView editButton;
        @BindView(R.id.delete_button)
        ImageView deleteButton;
        @BindView(R.id.drag_handle)
        ImageView dragHandle;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.latitude)
        TextView latitude;
        @BindView(R.id.longitude)
        TextView longitude;
        @BindView(R.id.altitude)
        TextView altitude;
        @BindView(R.id.distance_info)
        TextView distanceInfo;

        private final SettingsManager repository;
        private final FavoritesAdapterListener listener;
        /**
         * deselect paints this fixed white whatever background the layout's card originally had.
         */
        private final int defaultColor;
        private final int selectedColor;
        /**
         * Replaced by setLocation on every bind and read by updateDistance.
         */
        private LatLng location;

        public PlaceLocationViewHolder(View view, SettingsManager repository, FavoritesAdapterListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.repository = repository;
            this.listener = listener;

            defaultColor = Color.WHITE;
            selectedColor = ContextCompat.getColor(view.getContext(), R.color.gray);
        }

        /**
         * The row layout's root must be a CardView, otherwise this cast throws ClassCastException.
         */
        public void select() {
            ((CardView) itemView).setCardBackgroundColor(selectedColor);
        }

        public void deselect() {
            ((CardView) itemView).setCardBackgroundColor(defaultColor);
        }

        public void setLocation(PlaceLocation location) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
        }

        /**
         * Distance shows only when the setting is on, getLastMockedTime is nonzero and the holder
         * received a listener at creation; formatDistanceInfo returns the text as first and its
         * colour as second.
         */
        public void updateDistance() {
            if (repository.isDistanceInfoDisplayed() && repository.getLastMockedTime() != 0L && listener != null) {
                Pair<String, Integer> prepare = repository.formatDistanceInfo(repository.getCoordinate().getLatLng(), location);
                distanceInfo.setText(prepare.first);
                distanceInfo.setTextColor(prepare.second);
                distanceInfo.setVisibility(View.VISIBLE);
            } else {
                distanceInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isSortReversed and isActionModeActive are queried on each bind to choose the row mode;
     * position arguments come from getAdapterPosition at click time.
     */
    public interface FavoritesAdapterListener {
        boolean isSortReversed();

        boolean isActionModeActive();

        void onItemClick(PlaceLocation location);

        void onCopy(PlaceLocation location);

        void onEdit(PlaceLocation location, int position);

        void onDelete(PlaceLocation location, int position);

        void onSelect(PlaceLocation location, int position);

        void onDragStart(PlaceLocationViewHolder holder);
    }
}
