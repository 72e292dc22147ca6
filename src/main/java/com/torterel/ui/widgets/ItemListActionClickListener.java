/*
 * Forwards a debounced click to ItemListView.onActionClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemListActionClickListener extends DebouncingOnClickListener {
    final ItemListView_ViewBinding binding;
    final ItemListView view;

    ItemListActionClickListener(ItemListView_ViewBinding binding, ItemListView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Extra clicks that arrive before the debouncing base re-enables are dropped, so onActionClick
     * runs once per burst.
     */
    @Override
    public void doClick(View v) {
        this.view.onActionClick();
    }
}
