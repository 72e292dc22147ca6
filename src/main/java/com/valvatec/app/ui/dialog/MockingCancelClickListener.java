/*
 * Turns a click on a bound view into a call to the mocking fragment's onCancelClick; the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MockingCancelClickListener extends DebouncingOnClickListener {
  final MockingDialogFragment_ViewBinding binding;
  final MockingDialogFragment fragment;

  MockingCancelClickListener(MockingDialogFragment_ViewBinding binding,
      MockingDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCancelClick();
  }
}
