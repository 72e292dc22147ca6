/*
 * Turns a click on a bound view into a call to the privacy mode fragment's onStartClick; the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyModeStartClickListener extends DebouncingOnClickListener {
  final PrivacyModeDialogFragment_ViewBinding binding;
  final PrivacyModeDialogFragment fragment;

  PrivacyModeStartClickListener(PrivacyModeDialogFragment_ViewBinding binding,
      PrivacyModeDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onStartClick();
  }
}
