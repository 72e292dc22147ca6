/*
 * RxJava Action1 that passes an emitted list of marker types to the static onMarkerTypesLoaded for
 * the held fragment.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

import java.util.List;

final class MarkerTypesLoadedAction implements rx.functions.Action1 {
  private final CustomMarkersDownloadDialogFragment fragment;

  private MarkerTypesLoadedAction(CustomMarkersDownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CustomMarkersDownloadDialogFragment fragment) {
    return new MarkerTypesLoadedAction(fragment);
  }

  @Override
  public void call(Object markerTypes) {
    // Generics are erased, so at runtime only the List type is checked here. An element that is
    // not a MarkerType fails later, where it is read.
    CustomMarkersDownloadDialogFragment.onMarkerTypesLoaded(fragment, (List<MarkerType>) markerTypes);
  }
}
