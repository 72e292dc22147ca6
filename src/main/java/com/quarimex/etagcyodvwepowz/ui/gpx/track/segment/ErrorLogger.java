/*
 * Stateless RxJava Action1 shared as a single instance; each call casts its argument to Throwable
 * and passes it to the fragment's static logError.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorLogger implements rx.functions.Action1 {
  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    GPXTrackSegmentFragment.logError((Throwable) throwable);
  }
}
