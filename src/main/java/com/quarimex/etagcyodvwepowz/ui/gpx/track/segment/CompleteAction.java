package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

/**
 * This action calls the fragment's static completion handler each time it runs.
 */
final class CompleteAction implements rx.c.a_2 {
  private final GPXTrackSegmentFragment fragment;

  private CompleteAction(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.a_2 create(GPXTrackSegmentFragment fragment) {
    return new CompleteAction(fragment);
  }

  @Override
  public void a() {
    GPXTrackSegmentFragment.handleComplete(this.fragment);
  }
}
