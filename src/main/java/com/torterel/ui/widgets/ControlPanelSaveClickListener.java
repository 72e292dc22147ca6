package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.showCurrentLocationSelect. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelSaveClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelSaveClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelSaveClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.showCurrentLocationSelect();
    }
}
