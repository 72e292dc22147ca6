package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.toggleMapButton. The
 * private constructor leaves create as the only entry.
 */
final class ControlPanelToggleClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelToggleClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelToggleClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.toggleMapButton();
    }
}
