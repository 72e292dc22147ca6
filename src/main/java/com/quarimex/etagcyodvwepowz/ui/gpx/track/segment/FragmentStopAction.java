/*
 * RxJava Action0 that captures one fragment and, each time it is called, invokes handleStop on
 * that fragment directly rather than through a static helper.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class FragmentStopAction implements rx.functions.Action0 {
  private final GPXTrackSegmentFragment fragment;

  private FragmentStopAction(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(GPXTrackSegmentFragment fragment) {
    return new FragmentStopAction(fragment);
  }

  @Override
  public void call() {
    this.fragment.handleStop();
  }
}
