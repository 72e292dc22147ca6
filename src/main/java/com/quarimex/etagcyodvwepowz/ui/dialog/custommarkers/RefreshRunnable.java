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
    // Rebuilds the list by calling setupRecyclerView each time it runs.
    fragment.setupRecyclerView();
  }
}
