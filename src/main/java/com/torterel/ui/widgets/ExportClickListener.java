/*
 * Provides a click handler, created only through the static factory, that ignores which view was
 * clicked and always runs the same OverlayManager action.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Delegates the click to the owner's shareLocation.
 */
final class ExportClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private ExportClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new ExportClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        owner.shareLocation();
    }
}
