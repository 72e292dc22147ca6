/*
 * Watches the sort order field. It reports each edit to the adapter's listener unless events are
 * suppressed, then writes the parsed value into the route while the header form is valid.
 */
package com.torterel.bridenia.ui.routes.edit;

import com.torterel.location.ui.utils.TextWatchers;

class SortOrderTextWatcher extends TextWatchers.SimpleTextWatcher {
    final EditRouteAdapter adapter;

    SortOrderTextWatcher(EditRouteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter.listener != null && !adapter.suppressEvents) {
            adapter.listener.onRouteChanged();
        }
        // Example: field text "3" is stored as sortOrder 2; "1" becomes 0.
        if (adapter.headerHolder.validator.isValid()) {
            // The field shows a 1-based position; the route stores it 0-based
            adapter.route = adapter.route.toBuilder()
                    .sortOrder(Integer.valueOf(adapter.headerHolder.sortOrder.getText().toString()).intValue() - 1)
                    .build();
        }
    }
}
