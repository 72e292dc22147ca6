/*
 * Calls OverlayManager.formatLocation on the panel given to create whenever the view is clicked,
 * ignoring the clicked view.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Forwards clicks, with the panel fixed at creation, to OverlayManager.formatLocation. The private
 * constructor leaves create as the only entry.
 */
final class ControlPanelFormatClickListener implements View.OnClickListener {
    private final OverlayManager panel;

    private ControlPanelFormatClickListener(OverlayManager panel) {
        this.panel = panel;
    }

    /**
     * Returns a new instance per call, typed as the interface.
     */
    public static View.OnClickListener create(OverlayManager panel) {
        return new ControlPanelFormatClickListener(panel);
    }

    @Override public void onClick(View view) {
        panel.formatLocation();
    }
}
