package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.view.View;

import me.himanshusoni.gpxparser.modal.Waypoint;

/**
 * Captures the waypoint and holder at bind time and forwards each click, with the clicked view, to
 * the adapter's onAddButtonClick.
 */
final class WayPointClickListener implements View.OnClickListener {

    private final GPXWayPointAdapter adapter;

    private final Waypoint point;

    private final GPXWayPointAdapter.WayPointViewHolder holder;

    private WayPointClickListener(GPXWayPointAdapter adapter, Waypoint point, GPXWayPointAdapter.WayPointViewHolder holder) {
        this.adapter = adapter;
        this.point = point;
        this.holder = holder;
    }

    public static View.OnClickListener create(GPXWayPointAdapter adapter, Waypoint point,
        GPXWayPointAdapter.WayPointViewHolder holder) {
        return new WayPointClickListener(adapter, point, holder);
    }

    @Override
    public void onClick(View view) {
        GPXWayPointAdapter.onAddButtonClick(adapter, point, holder, view);
    }
}
