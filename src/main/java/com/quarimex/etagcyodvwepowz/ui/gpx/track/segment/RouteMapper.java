/*
 * RxJava Func1 that keeps a position fixed at creation; each call casts its argument to Route and
 * returns mapRoute's result for that position and route.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import com.quarimex.etagcyodvwepowz.model.Route;

final class RouteMapper implements rx.functions.Func1 {
  private final int position;

  private RouteMapper(int position) {
    this.position = position;
  }

  public static rx.functions.Func1 create(int position) {
    return new RouteMapper(position);
  }

  @Override
  public Object call(Object route) {
    return GPXTrackSegmentFragment.mapRoute(this.position, (Route) route);
  }
}
