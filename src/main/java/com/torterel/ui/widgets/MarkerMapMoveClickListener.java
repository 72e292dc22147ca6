/*
 * Forwards a debounced click to MarkerMapView.onMoveClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MarkerMapMoveClickListener extends DebouncingOnClickListener {
    final MarkerMapView_ViewBinding binding;
    final MarkerMapView view;

    MarkerMapMoveClickListener(MarkerMapView_ViewBinding binding, MarkerMapView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Only the first click of a rapid burst reaches here, and the clicked view argument is
     * ignored.
     */
    @Override
    public void doClick(View v) {
        this.view.onMoveClick();
    }
}
