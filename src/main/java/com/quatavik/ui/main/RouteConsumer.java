/*
 * RxJava action that casts each emitted item to Route and hands it to onRouteReady on the captured
 * activity; a non-Route item throws ClassCastException.
 */
package com.quatavik.ui.main;

final class RouteConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private RouteConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new RouteConsumer(activity);
  }

  @Override public void call(Object route) {
    activity.onRouteReady((com.quarimex.etagcyodvwepowz.model.Route) route);
  }
}
