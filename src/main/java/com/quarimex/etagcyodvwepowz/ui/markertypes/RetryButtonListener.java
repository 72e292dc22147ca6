/*
 * Forwards a tap on the retry button to MarkerTypesActivity.onRetryButtonClick; the ButterKnife
 * debouncing base drops a second tap arriving in quick succession.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryButtonListener extends DebouncingOnClickListener {
  final MarkerTypesActivity_ViewBinding binding;
  final MarkerTypesActivity activity;
  RetryButtonListener(final MarkerTypesActivity_ViewBinding binding,
      final MarkerTypesActivity activity) {
    super();
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(final View view) {
    activity.onRetryButtonClick();
  }
}
