/*
 * Turns a click on a bound view into a call to the mock location fragment's onCancelClick, after
 * the butterknife base class has filtered out rapid repeat clicks.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MockLocationCancelClickListener extends DebouncingOnClickListener {
  final MockLocationDialogFragment_ViewBinding binding;
  final MockLocationDialogFragment fragment;

  MockLocationCancelClickListener(MockLocationDialogFragment_ViewBinding binding,
      MockLocationDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCancelClick();
  }
}
