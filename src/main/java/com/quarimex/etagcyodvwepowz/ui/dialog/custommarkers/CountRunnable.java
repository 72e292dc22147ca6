/*
 * Captures a fragment and a count at creation so that the static updateProgressMessage can run
 * later through anything that accepts a Runnable.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

final class CountRunnable implements Runnable {
  private final CustomMarkersDownloadDialogFragment fragment;

  /**
   * Kept boxed and passed through unchanged, so a null given to create reaches
   * updateProgressMessage as null.
   */
  private final Integer count;

  private CountRunnable(CustomMarkersDownloadDialogFragment fragment, Integer count) {
    this.fragment = fragment;
    this.count = count;
  }

  public static Runnable create(CustomMarkersDownloadDialogFragment fragment, Integer count) {
    return new CountRunnable(fragment, count);
  }

  @Override
  public void run() {
    CustomMarkersDownloadDialogFragment.updateProgressMessage(fragment, count);
  }
}
