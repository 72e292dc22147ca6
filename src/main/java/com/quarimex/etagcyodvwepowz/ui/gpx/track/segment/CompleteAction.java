/*
 * A no-argument RxJava Action0 that captures one fragment and, on each call, passes it to the
 * static GPXTrackSegmentFragment.handleComplete; instances come only from create.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class CompleteAction implements rx.functions.Action0 {
  private final GPXTrackSegmentFragment fragment;

  private CompleteAction(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(GPXTrackSegmentFragment fragment) {
    return new CompleteAction(fragment);
  }

  @Override
  public void call() {
    GPXTrackSegmentFragment.handleComplete(this.fragment);
  }
}
