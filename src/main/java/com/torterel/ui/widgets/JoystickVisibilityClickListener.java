/*
 * A click listener bound to one OverlayManager that flips the joystick overlay on each click.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Shows or hides the joystick overlay through the owner's toggleJoystickVisible.
 */
final class JoystickVisibilityClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private JoystickVisibilityClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new JoystickVisibilityClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        // The clicked button itself is not passed on.
        owner.toggleJoystickVisible();
    }
}
