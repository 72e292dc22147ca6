/*
 * Turns a click on a bound view into a call to the remove-ads fragment's onCancelClick; the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveAdsCancelClickListener extends DebouncingOnClickListener {
  final RemoveAdsDialogFragment_ViewBinding binding;
  final RemoveAdsDialogFragment fragment;

  RemoveAdsCancelClickListener(RemoveAdsDialogFragment_ViewBinding binding,
      RemoveAdsDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCancelClick();
  }
}
