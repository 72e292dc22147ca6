/*
 * Forwards a debounced click to ItemListView.onCancelClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemListCancelClickListener extends DebouncingOnClickListener {
    final ItemListView_ViewBinding binding;
    final ItemListView view;

    ItemListCancelClickListener(ItemListView_ViewBinding binding, ItemListView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Only the first click of a rapid burst reaches here, and the clicked view argument is
     * ignored.
     */
    @Override
    public void doClick(View v) {
        this.view.onCancelClick();
    }
}
