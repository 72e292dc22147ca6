/*
 * Sends a click to the activity's retry handler; the debouncing base class decides when doClick
 * runs, so quick repeat taps may be dropped.
 */
package com.bridenia.ui.routes;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryClickListener extends DebouncingOnClickListener {
    final RoutesActivity_ViewBinding binding;
    final RoutesActivity activity;

    RetryClickListener(RoutesActivity_ViewBinding binding, RoutesActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onRetryButtonClick();
    }
}
