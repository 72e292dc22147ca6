/*
 * Connects a click to OverlayManager.closeAutoSuspend for a LinearLayout chosen at creation. The
 * clicked view is ignored, so the same layout is passed whichever view carries the listener.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a panel and a layout fixed at creation. Each click passes the layout to
 * OverlayManager.closeAutoSuspend.
 */
final class AutoSuspendCloseClickListener implements View.OnClickListener {
    private final OverlayManager panel;
    private final LinearLayout layout;

    private AutoSuspendCloseClickListener(OverlayManager panel, LinearLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    public static View.OnClickListener create(OverlayManager panel, LinearLayout layout) {
        return new AutoSuspendCloseClickListener(panel, layout);
    }

    /**
     * Repeated clicks repeat the same call with the same layout.
     */
    @Override public void onClick(View view) {
        panel.closeAutoSuspend(layout);
    }
}
