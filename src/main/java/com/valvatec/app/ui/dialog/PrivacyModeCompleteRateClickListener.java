/*
 * Turns a click on a bound view into a call to the privacy mode complete fragment's onRateClick,
 * after the butterknife base class has filtered out rapid repeat clicks.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyModeCompleteRateClickListener extends DebouncingOnClickListener {
  final PrivacyModeCompleteDialogFragment_ViewBinding binding;
  final PrivacyModeCompleteDialogFragment fragment;

  PrivacyModeCompleteRateClickListener(PrivacyModeCompleteDialogFragment_ViewBinding binding,
      PrivacyModeCompleteDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onRateClick();
  }
}
