/*
 * Debounced click handler that passes a tap on to the fragment's onUpdateClick. The ButterKnife
 * base class ignores taps that come in before it has re-enabled itself.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateClickListener extends DebouncingOnClickListener {
  final PrivacyModeUpdateDialogFragment_ViewBinding binding;

  final PrivacyModeUpdateDialogFragment fragment;

  UpdateClickListener(PrivacyModeUpdateDialogFragment_ViewBinding binding,
      PrivacyModeUpdateDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onUpdateClick();
  }
}
