/*
 * Filters the item list as the user types by passing each new search text to the list's adapter.
 */
package com.torterel.ui.widgets;

import com.torterel.location.ui.utils.TextWatchers.SimpleTextWatcher;

class ItemListSearchWatcher extends SimpleTextWatcher {
    final ItemListView view;

    ItemListSearchWatcher(ItemListView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // An adapter that is not a FilterableAdapter, or a missing one, is left alone; an emptied
        // field sends an empty string, which restores the full list.
        if (this.view.mList.getAdapter() instanceof FilterableAdapter) {
            ((FilterableAdapter) this.view.mList.getAdapter()).filterItems(text.toString());
        }

    }
}
