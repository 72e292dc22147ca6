/*
 * Forwards a tap on the add button to MarkerTypesActivity.onAddClick; extending ButterKnife's
 * DebouncingOnClickListener means a second tap arriving in quick succession is dropped rather than
 * handled twice.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddButtonListener extends DebouncingOnClickListener {
  final MarkerTypesActivity_ViewBinding binding;
  final MarkerTypesActivity activity;
  AddButtonListener(final MarkerTypesActivity_ViewBinding binding,
      final MarkerTypesActivity activity) {
    super();
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(final View view) {
    activity.onAddClick();
  }
}
