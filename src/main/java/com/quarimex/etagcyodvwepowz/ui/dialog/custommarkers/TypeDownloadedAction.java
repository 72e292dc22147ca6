/*
 * Binds one fragment and one MarkerType into an RxJava 1 Action0, so a completion signal that
 * carries no value can still tell onMarkerTypeDownloaded which type it belongs to.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

/**
 * Takes no argument. The type is captured at creation; it runs when that type's download completes.
 */
final class TypeDownloadedAction implements rx.functions.Action0 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private final MarkerType type;

  private TypeDownloadedAction(CustomMarkersDownloadDialogFragment fragment, MarkerType type) {
    this.fragment = fragment;
    this.type = type;
  }

  public static rx.functions.Action0 create(CustomMarkersDownloadDialogFragment fragment, MarkerType type) {
    return new TypeDownloadedAction(fragment, type);
  }

  @Override
  public void call() {
    // Both fields are final and set only by create, so every call reports the same type.
    CustomMarkersDownloadDialogFragment.onMarkerTypeDownloaded(fragment, type);
  }
}
