/*
 * Watches the route name field and tells the adapter's listener about each edit unless events are
 * suppressed.
 */
package com.torterel.bridenia.ui.routes.edit;

import com.torterel.location.ui.utils.TextWatchers;

class NameTextWatcher extends TextWatchers.SimpleTextWatcher {
    final EditRouteAdapter adapter;

    NameTextWatcher(EditRouteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter.listener != null && !adapter.suppressEvents) {
            adapter.listener.onRouteChanged();
        }
        // isValid covers every header rule, so an invalid sort order also keeps the new name out
        // of the route.
        if (adapter.headerHolder.validator.isValid()) {
            adapter.route = adapter.route.toBuilder()
                    .name(adapter.headerHolder.name.getText().toString())
                    .build();
        }
    }
}
