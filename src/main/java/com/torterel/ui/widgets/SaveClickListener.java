/*
 * Click handler obtained from the static factory; since the clicked view is ignored, it opens the
 * current-location selection in OverlayManager whichever view fires it.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Delegates the click to the owner's showCurrentLocationSelect.
 */
final class SaveClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private SaveClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new SaveClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        owner.showCurrentLocationSelect();
    }
}
