package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.openFavorites. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelLoadClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelLoadClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelLoadClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.openFavorites();
    }
}
