/*
 * Forwards a debounced click to EditRouteActivity.onAddClick; EditRouteActivity_ViewBinding
 * attaches it to the add button, and the binding reference it holds is never read.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddClickListener extends DebouncingOnClickListener {

    final EditRouteActivity_ViewBinding binding;

    final EditRouteActivity activity;

    AddClickListener(EditRouteActivity_ViewBinding binding, EditRouteActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {

        activity.onAddClick();
    }
}
