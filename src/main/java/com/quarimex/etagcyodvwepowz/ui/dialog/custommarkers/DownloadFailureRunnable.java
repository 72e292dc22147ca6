/*
 * Forwards to the fragment's static showDownloadFailure, passing the fragment captured at
 * creation, so this Runnable can be posted or run later without holding any other state.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class DownloadFailureRunnable implements Runnable {
  private final CustomMarkersDownloadDialogFragment fragment;

  private DownloadFailureRunnable(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CustomMarkersDownloadDialogFragment fragment) {
    return new DownloadFailureRunnable(fragment);
  }

  @Override
  public void run() {
    // Closes the progress dialog and shows the error state.
    CustomMarkersDownloadDialogFragment.showDownloadFailure(fragment);
  }
}
