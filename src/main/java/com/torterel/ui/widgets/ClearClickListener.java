package com.torterel.ui.widgets;

import android.view.View;

/**
 * Delegates the click to the owner and passes it the clicked view.
 */
final class ClearClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private ClearClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new ClearClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        owner.toggleJoystickVisible();
    }
}
