/*
 * RxJava Action1 bound to one fragment; each call unboxes its argument as an Integer and passes
 * the int to handleIndex, so a null argument throws NullPointerException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class IndexConsumer implements rx.functions.Action1 {
  private final GPXTrackSegmentFragment fragment;

  private IndexConsumer(GPXTrackSegmentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(GPXTrackSegmentFragment fragment) {
    return new IndexConsumer(fragment);
  }

  @Override
  public void call(Object index) {
    this.fragment.handleIndex(((Integer) index).intValue());
  }
}
