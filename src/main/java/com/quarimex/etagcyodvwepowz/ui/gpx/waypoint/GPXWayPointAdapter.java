/*
 * RecyclerView adapter showing one row per GPX waypoint in the given list. Binding a row fills in
 * defaults for a missing name or description, shows the name, description, coordinates and
 * elevation, and shows the saved marker only when the row's position is in the selected set. Each
 * row's add button routes clicks through a per-row listener to onAddButtonClick, which reports the
 * waypoint and its current position to the registered OnItemClickListener, if any.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.himanshusoni.gpxparser.modal.Waypoint;
import com.quarimex.etagcyodvwepowz.R;
import com.torterel.location.ui.utils.StringUtils;

import java.util.HashSet;
import java.util.List;

public class GPXWayPointAdapter extends RecyclerView.Adapter<GPXWayPointAdapter.WayPointViewHolder> {
    /**
     * Held by reference, not copied; it is read only at bind time, so later changes appear only
     * after rows are rebound.
     */
    private final HashSet<Integer> selectedPositions;
    /**
     * Also held by reference; binding edits these waypoints in place.
     */
    private final List<Waypoint> waypoints;
    private final Context context;
    private final LayoutInflater inflater;
    OnItemClickListener listener;

    /**
     * Constructor.
     *
     * @param context     The context.
     * @param waypoints   The list of waypoints.
     * @param selectedPositions The positions of the waypoints shown as saved.
     */
    public GPXWayPointAdapter(Context context, List<Waypoint> waypoints, HashSet<Integer> selectedPositions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPositions = selectedPositions;
        this.waypoints = waypoints;
    }

    @Override
    public WayPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Creates and returns a new view holder.
     *
     * @param parent   The parent view group.
     * @param viewType The type of view.
     */
    public WayPointViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_waypoint, parent, false);
        return new WayPointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WayPointViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    /**
     * Binds data to the view holder.
     *
     * @param holder   The view holder.
     * @param position The position.
     */
    public void populateViewHolder(final WayPointViewHolder holder, final int position) {
        final Waypoint wayPoint = waypoints.get(position);

        // The default name is written back into the Waypoint, so it stays in the shared list after
        // binding.
        if (StringUtils.isEmpty(wayPoint.getName())) {
            wayPoint.setName(context.getString(R.string.untitled));
        }
        // Only a null description is replaced; an empty one is left as is.
        if (wayPoint.getDescription() == null) {
            wayPoint.setDescription(StringUtils.nullToEmpty(wayPoint.getDescription()));
        }

        holder.name.setText(wayPoint.getName());
        holder.address.setText(wayPoint.getDescription());
        holder.latitude.setText(String.valueOf(wayPoint.getLatitude()));
        holder.longitude.setText(String.valueOf(wayPoint.getLongitude()));
        holder.altitude.setText(String.valueOf(wayPoint.getElevation()));

        // Example: with selectedPositions {0, 2}, rows 0 and 2 show the saved image and row 1 uses
        // GONE, which also removes its space.
        if (this.selectedPositions.contains(position)) {
            holder.savedImage.setVisibility(View.VISIBLE);
        } else {
            holder.savedImage.setVisibility(View.GONE);
        }

        // A fresh listener replaces the one from the holder's previous row, so a recycled row
        // never reports an old waypoint.
        holder.addButton.setOnClickListener(WayPointClickListener.create(this, wayPoint, holder));
    }

    /**
     * Forwards a click on a waypoint's add button to the listener, if one is set.
     */
    static void onAddButtonClick(GPXWayPointAdapter adapter, Waypoint wayPoint, WayPointViewHolder holder, View view) {
        if (adapter.listener != null) {
            // The position is read at click time, so it reflects moves since binding and can be
            // NO_POSITION (-1) while the row is being removed.
            adapter.listener.onItemClick(wayPoint, holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return waypoints.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Waypoint wayPoint, int position);
    }

    public static class WayPointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.address)
        TextView address;

        @BindView(R.id.latitude)
        TextView latitude;

        @BindView(R.id.longitude)
        TextView longitude;

        @BindView(R.id.altitude)
        TextView altitude;

        @BindView(R.id.saved_image)
        ImageView savedImage;

        @BindView(R.id.add_button)
        ImageView addButton;

        WayPointViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields from the row view, throwing at creation time
            // if any view is absent.
            ButterKnife.bind(this, view);
        }
    }
}
