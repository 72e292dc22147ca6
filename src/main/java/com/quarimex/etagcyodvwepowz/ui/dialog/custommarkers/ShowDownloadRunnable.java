package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class ShowDownloadRunnable implements Runnable {
  private final CustomMarkersDownloadDialogFragment fragment;

  private ShowDownloadRunnable(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CustomMarkersDownloadDialogFragment fragment) {
    return new ShowDownloadRunnable(fragment);
  }

  @Override
  public void run() {
    // Wraps startDownloads so it can be passed anywhere a Runnable is expected.
    fragment.startDownloads();
  }
}
