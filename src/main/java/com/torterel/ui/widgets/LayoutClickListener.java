package com.torterel.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds no panel. Forwards only the layout and the clicked view to OverlayManager.toggleDrawer.
 */
final class LayoutClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    private LayoutClickListener(LinearLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LinearLayout layout) {
        return new LayoutClickListener(layout);
    }

    @Override public void onClick(View view) {
        OverlayManager.toggleDrawer(layout);
    }
}
