package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.confirmTeleport. The
 * private constructor leaves create as the only entry.
 */
final class ControlPanelConfirmClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelConfirmClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelConfirmClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.confirmTeleport();
    }
}
