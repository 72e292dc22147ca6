/*
 * Routes a tap on the save button to the fragment's onSaveClick. The debouncing base drops
 * near-simultaneous repeat taps, and onSaveClick itself ignores taps while a save is running.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final MarkerTypeDialogFragment_ViewBinding binding;
    final MarkerTypeDialogFragment fragment;

    SaveClickListener(MarkerTypeDialogFragment_ViewBinding binding, MarkerTypeDialogFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onSaveClick();
    }
}
