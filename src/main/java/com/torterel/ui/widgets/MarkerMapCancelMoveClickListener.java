/*
 * Forwards a debounced click to MarkerMapView.onCancelMoveClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MarkerMapCancelMoveClickListener extends DebouncingOnClickListener {
    final MarkerMapView_ViewBinding binding;
    final MarkerMapView view;

    MarkerMapCancelMoveClickListener(MarkerMapView_ViewBinding binding, MarkerMapView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Clicks that arrive before the debouncing base re-enables are dropped, and the clicked view
     * is ignored.
     */
    @Override
    public void doClick(View v) {
        this.view.onCancelMoveClick();
    }
}
