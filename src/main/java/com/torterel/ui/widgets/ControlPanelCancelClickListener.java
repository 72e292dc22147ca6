package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.hideTeleport. The
 * private constructor leaves create as the only entry.
 */
final class ControlPanelCancelClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelCancelClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelCancelClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.hideTeleport();
    }
}
