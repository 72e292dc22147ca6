/*
 * Turns a click on a bound view into a call to the text control fragment's onSaveClick; the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TextControlSaveClickListener extends DebouncingOnClickListener {
  final TextControlDialogFragment_ViewBinding binding;
  final TextControlDialogFragment fragment;

  TextControlSaveClickListener(TextControlDialogFragment_ViewBinding binding,
      TextControlDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onSaveClick();
  }
}
