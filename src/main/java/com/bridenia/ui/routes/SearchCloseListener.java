/*
 * Answers the search view's close request with the activity's isSearchOpen; a true result
 * overrides SearchView's default of clearing the text and collapsing.
 */
package com.bridenia.ui.routes;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

    private final RoutesActivity activity;

    private SearchCloseListener(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static SearchView.OnCloseListener create(RoutesActivity activity) {
        return new SearchCloseListener(activity);
    }

    @Override
    public boolean onClose() {
        return activity.isSearchOpen();
    }
}
