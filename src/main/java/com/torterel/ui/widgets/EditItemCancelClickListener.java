package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base drops repeat taps until the main thread re-enables clicks, so cancel fires
 * once per burst.
 */
class EditItemCancelClickListener extends DebouncingOnClickListener {
    final EditItemView_ViewBinding binding;
    final EditItemView view;

    EditItemCancelClickListener(EditItemView_ViewBinding binding, EditItemView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        view.onCancelClick();
    }
}
