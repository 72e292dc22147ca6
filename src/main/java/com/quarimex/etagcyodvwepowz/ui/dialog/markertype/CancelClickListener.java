/*
 * Routes a tap on the cancel button to the fragment's onCancelClick, which dismisses the dialog.
 * The debouncing base drops near-simultaneous repeat taps.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final MarkerTypeDialogFragment_ViewBinding binding;
    final MarkerTypeDialogFragment fragment;

    CancelClickListener(MarkerTypeDialogFragment_ViewBinding binding, MarkerTypeDialogFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onCancelClick();
    }
}
