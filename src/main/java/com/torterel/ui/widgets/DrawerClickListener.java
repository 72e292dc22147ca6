/*
 * Toggles the drawer for a LinearLayout given at creation by calling the static
 * OverlayManager.toggleDrawer, so no manager instance is needed.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds no panel. Forwards only the layout to OverlayManager.toggleDrawer.
 */
final class DrawerClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    private DrawerClickListener(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * A new listener is built on each call.
     */
    public static View.OnClickListener create(LinearLayout layout) {
        return new DrawerClickListener(layout);
    }

    @Override public void onClick(View view) {
        OverlayManager.toggleDrawer(layout);
    }
}
