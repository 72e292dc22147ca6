/*
 * Turns a click on a bound view into a call to the GPS fix fragment's onCloseClick; the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GPSFixCloseClickListener extends DebouncingOnClickListener {
  final GPSFixDialogFragment_ViewBinding binding;
  final GPSFixDialogFragment fragment;

  GPSFixCloseClickListener(GPSFixDialogFragment_ViewBinding binding,
      GPSFixDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCloseClick();
  }
}
