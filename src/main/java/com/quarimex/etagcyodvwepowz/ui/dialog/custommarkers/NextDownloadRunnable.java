/*
 * Wraps the fragment's static startNextDownload in a Runnable bound to one fragment instance.
 * Running it more than once calls startNextDownload once per run.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class NextDownloadRunnable implements Runnable {
  private final CustomMarkersDownloadDialogFragment fragment;

  private NextDownloadRunnable(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CustomMarkersDownloadDialogFragment fragment) {
    return new NextDownloadRunnable(fragment);
  }

  @Override
  public void run() {
    // Closes the finished type's progress dialog, then goes on with the next selected type.
    CustomMarkersDownloadDialogFragment.startNextDownload(fragment);
  }
}
