/*
 * Shows one row per GPX point list. The name comes from a parallel list, the point count is a
 * plural string, and a tick appears when the row's position is in a shared set. The segment list,
 * name list and set are held by reference, so the owner changes them and then notifies this
 * adapter. A tap on a row's add button passes that row's segment and current position to the
 * listener.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarimex.etagcyodvwepowz.R;

import java.util.HashSet;
import java.util.List;

import me.himanshusoni.gpxparser.modal.TrackSegment;

/**
 * Shows GPX point lists (track segments, or routes wrapped as segments) with their names, point
 * counts and a tick for the ones already saved as app routes. The lists are not copied.
 */
public class GPXTrackSegmentAdapter extends RecyclerView.Adapter<GPXTrackSegmentAdapter.RouteViewHolder> {
    private final List<TrackSegment> segments;
    /**
     * Same order and length as segments; onBindViewHolder reads both lists with the same position.
     */
    private final List<String> names;
    /**
     * Row positions that are already saved; the owner adds to this same set after a save, and a
     * rebind then shows the tick.
     */
    private final HashSet<Integer> selectedPositions;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Package-private so the static onRouteClick can read it; while it is null, clicks are
     * dropped.
     */
    OnItemClickListener listener;

    public GPXTrackSegmentAdapter(Context context, List<TrackSegment> segments, List<String> names,
                                  HashSet<Integer> selectedPositions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.segments = segments;
        this.names = names;
        this.selectedPositions = selectedPositions;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteViewHolder(inflater.inflate(R.layout.item_gpx_segment, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        TrackSegment segment = segments.get(position);
        holder.name.setText(names.get(position));
        int count = segment.getWaypoints().size();
        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so 1 and 5 each get their own wording and number.
        holder.pointCount.setText(context.getResources().getQuantityString(R.plurals.gpx_point_count, count, count));
        // Both states are set explicitly because holders are recycled: a reused row that showed a
        // tick must hide it again for an unsaved position.
        holder.savedImage.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        // A fresh listener on every bind captures this row's segment and holder, so a recycled row
        // never reports the segment it showed before.
        holder.addButton.setOnClickListener(RouteClickListener.create(this, segment, holder));
    }

    /**
     * Forwards a click on a row's add button to the listener, if one is set.
     */
    static void onRouteClick(GPXTrackSegmentAdapter adapter, TrackSegment segment, RouteViewHolder holder, View view) {
        // The position is read at click time, so a row that moved after binding reports its
        // current index; NO_POSITION, seen while a row is being removed or re-laid out, drops the
        // click.
        if (adapter.listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(segment, holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TrackSegment segment, int position);
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView pointCount;
        final ImageView savedImage;
        final ImageView addButton;

        RouteViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            pointCount = view.findViewById(R.id.point_count);
            savedImage = view.findViewById(R.id.saved_image);
            addButton = view.findViewById(R.id.add_button);
        }
    }
}
