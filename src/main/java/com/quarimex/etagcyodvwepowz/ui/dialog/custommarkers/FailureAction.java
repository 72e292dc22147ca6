/*
 * RxJava Action1 that casts the emitted value to Throwable and passes it to
 * fragment.showDownloadError. The factory returns it as a raw Action1.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class FailureAction implements rx.functions.Action1 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private FailureAction(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CustomMarkersDownloadDialogFragment fragment) {
    return new FailureAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    // Any value that is not a Throwable fails here with ClassCastException.
    fragment.showDownloadError((Throwable) throwable);
  }
}
