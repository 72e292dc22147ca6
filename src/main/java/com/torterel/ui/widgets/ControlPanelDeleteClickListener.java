package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.stopRoute. The
 * private constructor leaves create as the only entry.
 */
final class ControlPanelDeleteClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelDeleteClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelDeleteClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.stopRoute();
    }
}
