package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.resetMapButton. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelResetClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelResetClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelResetClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.resetMapButton();
    }
}
