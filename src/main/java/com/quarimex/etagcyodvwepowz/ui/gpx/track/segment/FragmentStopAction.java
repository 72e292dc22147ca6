package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

/**
 * This action calls handleStop on the captured fragment each time it runs.
 */
final class FragmentStopAction implements rx.c.a_2 {
  private final GPXTrackSegmentFragment fragment;

  private FragmentStopAction(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.a_2 create(GPXTrackSegmentFragment fragment) {
    return new FragmentStopAction(fragment);
  }

  @Override
  public void a() {
    this.fragment.handleStop();
  }
}
