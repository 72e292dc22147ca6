/*
 * Adapts the fragment's static onMarkerTypesError to an RxJava 1 Action1 error callback. The
 * create factory binds the fragment, and call casts the untyped argument before forwarding it.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class MarkerTypesErrorAction implements rx.functions.Action1 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private MarkerTypesErrorAction(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CustomMarkersDownloadDialogFragment fragment) {
    return new MarkerTypesErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    // Throws ClassCastException if the value is not a Throwable. It reports load errors, not
    // download errors.
    CustomMarkersDownloadDialogFragment.onMarkerTypesError(fragment, (Throwable) throwable);
  }
}
