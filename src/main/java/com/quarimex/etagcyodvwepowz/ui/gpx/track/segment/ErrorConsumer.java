package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorConsumer implements rx.c.b_2 {
  private final GPXTrackSegmentFragment fragment;

  private ErrorConsumer(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.b_2 create(GPXTrackSegmentFragment fragment) {
    return new ErrorConsumer(fragment);
  }

  @Override
  public void call(Object throwable) {
    GPXTrackSegmentFragment.handleError(this.fragment, (Throwable) throwable);
  }
}
