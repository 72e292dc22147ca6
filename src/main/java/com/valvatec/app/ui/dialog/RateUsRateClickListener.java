/*
 * Turns a click on a bound view into a call to the rate-us fragment's onRateClick; the butterknife
 * base class drops rapid repeat clicks before doClick.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateUsRateClickListener extends DebouncingOnClickListener {
  final RateUsDialogFragment_ViewBinding binding;
  final RateUsDialogFragment fragment;

  RateUsRateClickListener(RateUsDialogFragment_ViewBinding binding,
      RateUsDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onRateClick();
  }
}
