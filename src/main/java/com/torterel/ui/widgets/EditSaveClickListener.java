/*
 * Forwards a save button click to EditItemView.onSaveClick; extending DebouncingOnClickListener
 * lets the library drop rapid repeated clicks before doClick runs.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditSaveClickListener extends DebouncingOnClickListener {
    final EditItemView_ViewBinding binding;
    final EditItemView target;

    EditSaveClickListener(EditItemView_ViewBinding binding, EditItemView target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View button) {
        target.onSaveClick();
    }
}
