package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.shareLocation. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelShareClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelShareClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelShareClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.shareLocation();
    }
}
