package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class CountAction implements rx.functions.Action1 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private CountAction(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CustomMarkersDownloadDialogFragment fragment) {
    return new CountAction(fragment);
  }

  @Override
  public void call(Object count) {
    // The value must be an Integer. It goes to updateDownloadProgress, while CountRunnable calls
    // updateProgressMessage.
    CustomMarkersDownloadDialogFragment.onDownloadProgress(fragment, (Integer) count);
  }
}
