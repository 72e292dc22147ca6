/*
 * A click listener bound to one OverlayManager, fixed in create, that triggers its teleport-back
 * action on each click.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Sends the teleport dialog's back button to the owner's teleportBack.
 */
final class TeleportBackClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private TeleportBackClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new TeleportBackClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        // The clicked button itself is not passed on.
        owner.teleportBack();
    }
}
