/*
 * A click listener bound to one OverlayManager, fixed in create, that runs its openTeleport on
 * each click.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Opens the teleport dialog through the owner's openTeleport.
 */
final class TeleportClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private TeleportClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new TeleportClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        // The clicked button itself is not passed on.
        owner.openTeleport();
    }
}
