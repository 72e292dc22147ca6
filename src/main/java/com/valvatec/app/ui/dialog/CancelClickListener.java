/*
 * Debounced click handler that passes a tap on to the fragment's onCancelClick. The ButterKnife
 * base class ignores taps that come in before it has re-enabled itself after a handled tap.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final PrivacyModeUpdateDialogFragment_ViewBinding binding;

  final PrivacyModeUpdateDialogFragment fragment;

  CancelClickListener(PrivacyModeUpdateDialogFragment_ViewBinding binding,
      PrivacyModeUpdateDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onCancelClick();
  }
}
