/*
 * Forwards a debounced click to RouteMapView.onClearRouteClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteClearClickListener extends DebouncingOnClickListener {
    final RouteMapView_ViewBinding binding;
    final RouteMapView view;

    RouteClearClickListener(RouteMapView_ViewBinding binding, RouteMapView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Only the first click of a rapid burst reaches here, and the clicked view argument is
     * ignored.
     */
    @Override
    public void doClick(View v) {
        this.view.onClearRouteClick();
    }
}
