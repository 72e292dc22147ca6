/*
 * Forwards a debounced click to MarkerMapView.onAcceptMoveClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MarkerMapAcceptMoveClickListener extends DebouncingOnClickListener {
    final MarkerMapView_ViewBinding binding;
    final MarkerMapView view;

    MarkerMapAcceptMoveClickListener(MarkerMapView_ViewBinding binding, MarkerMapView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Clicks that arrive before the debouncing base re-enables are dropped, so a double tap does
     * not repeat the accept.
     */
    @Override
    public void doClick(View v) {
        this.view.onAcceptMoveClick();
    }
}
