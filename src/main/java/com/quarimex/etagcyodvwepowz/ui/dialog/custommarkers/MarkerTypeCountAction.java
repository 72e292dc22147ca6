/*
 * RxJava Action1 that holds a MarkerType fixed at creation. Each emitted count reaches the static
 * onMarkerCountLoaded paired with that type, so a subscriber knows which type the count belongs
 * to.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

final class MarkerTypeCountAction implements rx.functions.Action1 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private final MarkerType type;

  private MarkerTypeCountAction(CustomMarkersDownloadDialogFragment fragment, MarkerType type) {
    this.fragment = fragment;
    this.type = type;
  }

  public static rx.functions.Action1 create(CustomMarkersDownloadDialogFragment fragment, MarkerType type) {
    return new MarkerTypeCountAction(fragment, type);
  }

  @Override
  public void call(Object count) {
    // The emitted value must be an Integer or this cast throws ClassCastException.
    CustomMarkersDownloadDialogFragment.onMarkerCountLoaded(fragment, type, (Integer) count);
  }
}
