/*
 * Calls OverlayManager.openFavorites on the panel given to create whenever the view is clicked,
 * whichever view that is.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.openFavorites. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelFavoritesClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelFavoritesClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    /**
     * Returns a new instance per call, typed as the interface.
     */
    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelFavoritesClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.openFavorites();
    }
}
