/*
 * Click listener built per row that captures the adapter, its track segment and the row's view
 * holder, then on each click passes all three plus the clicked view to the adapter's static
 * onRouteClick. All fields are final, so one instance always refers to the same segment and
 * holder.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import android.view.View;

import me.himanshusoni.gpxparser.modal.TrackSegment;

final class RouteClickListener implements View.OnClickListener {
  private final GPXTrackSegmentAdapter adapter;

  private final TrackSegment route;

  private final GPXTrackSegmentAdapter.RouteViewHolder holder;

  private RouteClickListener(GPXTrackSegmentAdapter adapter, TrackSegment route,
                             GPXTrackSegmentAdapter.RouteViewHolder holder) {
    this.adapter = adapter;
    this.route = route;
    this.holder = holder;
  }

  public static View.OnClickListener create(GPXTrackSegmentAdapter adapter, TrackSegment route,
                                            GPXTrackSegmentAdapter.RouteViewHolder holder) {
    return new RouteClickListener(adapter, route, holder);
  }

  @Override
  public void onClick(View view) {
    GPXTrackSegmentAdapter.onRouteClick(this.adapter, this.route, this.holder, view);
  }
}
