/*
 * Forwards a debounced click to MarkerMapView.onDeleteClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MarkerMapDeleteClickListener extends DebouncingOnClickListener {
    final MarkerMapView_ViewBinding binding;
    final MarkerMapView view;

    MarkerMapDeleteClickListener(MarkerMapView_ViewBinding binding, MarkerMapView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Repeated clicks before the debouncing base re-enables are dropped, so one burst calls
     * onDeleteClick once.
     */
    @Override
    public void doClick(View v) {
        this.view.onDeleteClick();
    }
}
