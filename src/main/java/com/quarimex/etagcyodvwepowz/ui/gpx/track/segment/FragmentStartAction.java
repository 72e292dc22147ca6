/*
 * RxJava Action0 that captures one fragment and, each time it is called, passes that fragment to
 * the static GPXTrackSegmentFragment.handleStart; instances come only from create.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class FragmentStartAction implements rx.functions.Action0 {
  private final GPXTrackSegmentFragment fragment;

  private FragmentStartAction(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(GPXTrackSegmentFragment fragment) {
    return new FragmentStartAction(fragment);
  }

  @Override
  public void call() {
    GPXTrackSegmentFragment.handleStart(this.fragment);
  }
}
