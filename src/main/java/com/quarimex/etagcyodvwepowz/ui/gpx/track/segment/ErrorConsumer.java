/*
 * RxJava Action1 bound to one fragment; each call casts its argument to Throwable and hands both
 * to the static handleError, so a non-Throwable argument throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorConsumer implements rx.functions.Action1 {
  private final GPXTrackSegmentFragment fragment;

  private ErrorConsumer(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(GPXTrackSegmentFragment fragment) {
    return new ErrorConsumer(fragment);
  }

  @Override
  public void call(Object throwable) {
    GPXTrackSegmentFragment.handleError(this.fragment, (Throwable) throwable);
  }
}
