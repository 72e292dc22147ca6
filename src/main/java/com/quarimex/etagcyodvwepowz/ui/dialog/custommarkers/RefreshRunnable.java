package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class RefreshRunnable implements Runnable {
  private final CustomMarkersDownloadDialogFragment fragment;

  private RefreshRunnable(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CustomMarkersDownloadDialogFragment fragment) {
    return new RefreshRunnable(fragment);
  }

  @Override
  public void run() {
    // Closes the progress dialog and shows the error state.
    CustomMarkersDownloadDialogFragment.showDownloadFailure(fragment);
  }
}
