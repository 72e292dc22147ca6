/*
 * Sends a click to the activity's add handler; the debouncing base class decides when doClick
 * runs, so quick repeat taps may be dropped.
 */
package com.bridenia.ui.routes;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddClickListener extends DebouncingOnClickListener {
    final RoutesActivity_ViewBinding binding;
    final RoutesActivity activity;

    AddClickListener(RoutesActivity_ViewBinding binding, RoutesActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onAddClick();
    }
}
