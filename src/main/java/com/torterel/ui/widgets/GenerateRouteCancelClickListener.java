/*
 * Turns a debounced button click into a call to GenerateRouteView.onCancelClick on the view
 * supplied at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GenerateRouteCancelClickListener extends DebouncingOnClickListener {
    final GenerateRouteView_ViewBinding binding;
    final GenerateRouteView view;

    GenerateRouteCancelClickListener(GenerateRouteView_ViewBinding binding, GenerateRouteView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * The debouncing base calls this only for the first click of a rapid burst, and the clicked
     * view is not used.
     */
    @Override
    public void doClick(View v) {
        this.view.onCancelClick();
    }
}
