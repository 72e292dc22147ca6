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
    // Closes the finished type's progress dialog, then goes on with the next selected type.
    CustomMarkersDownloadDialogFragment.startNextDownload(fragment);
  }
}
