/*
 * Click listener that forwards a tap to the fragment's onDownloadClick. ButterKnife's debouncing
 * base ignores further clicks until its re-enable step runs on the main thread, so a quick double
 * tap calls onDownloadClick once.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadClickListener extends DebouncingOnClickListener {
  final CustomMarkersDownloadDialogFragment_ViewBinding binding;

  final CustomMarkersDownloadDialogFragment fragment;

  DownloadClickListener(CustomMarkersDownloadDialogFragment_ViewBinding binding,
                        CustomMarkersDownloadDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onDownloadClick();
  }
}
