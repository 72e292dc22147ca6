/*
 * Turns a debounced button click into a call to GenerateRouteView.onGenerateClick on the view
 * supplied at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GenerateRouteGenerateClickListener extends DebouncingOnClickListener {
    final GenerateRouteView_ViewBinding binding;
    final GenerateRouteView view;

    GenerateRouteGenerateClickListener(GenerateRouteView_ViewBinding binding, GenerateRouteView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Taps landing before the debouncing base re-enables clicks are dropped, so they do not repeat
     * onGenerateClick.
     */
    @Override
    public void doClick(View v) {
        this.view.onGenerateClick();
    }
}
