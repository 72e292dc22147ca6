/*
 * Relays joystick gestures to the owner's listener as movement commands, with velocity and degrees
 * passed through unchanged and release stopping the movement.
 */
package com.torterel.ui.widgets;

import android.widget.ToggleButton;

class JoystickListener implements Joystick.Listener {
    final OverlayManager owner;
    final ToggleButton toggle;
    final Joystick joystick;

    JoystickListener(OverlayManager owner, ToggleButton toggle, Joystick joystick) {
        this.owner = owner;
        this.toggle = toggle;
        this.joystick = joystick;
    }

    @Override
    public void onStart() {
        // When the toggle is checked, a new touch resets the joystick before any move is reported.
        if (toggle.isChecked()) {
            joystick.reset();
        }
    }

    @Override
    public void onMove(float velocity, float degrees) {
        owner.listener.move(velocity, degrees);
    }

    @Override
    public void onStop() {
        owner.listener.stopMoving();
    }
}
