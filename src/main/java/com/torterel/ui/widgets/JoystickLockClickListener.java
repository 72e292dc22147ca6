/*
 * A click listener that holds no OverlayManager instance: every click forwards the captured
 * joystick, toggle and image to a static OverlayManager method.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * Fixes a Joystick, a toggle and an image view at creation. Clicks go to the static
 * OverlayManager.toggleLock, not to a Joystick method.
 */
final class JoystickLockClickListener implements View.OnClickListener {
    private final Joystick joystick;
    private final ToggleButton toggle;
    private final ImageView imageView;

    private JoystickLockClickListener(Joystick joystick, ToggleButton toggle, ImageView imageView) {
        this.joystick = joystick;
        this.toggle = toggle;
        this.imageView = imageView;
    }

    public static View.OnClickListener create(Joystick joystick, ToggleButton toggle, ImageView imageView) {
        return new JoystickLockClickListener(joystick, toggle, imageView);
    }

    @Override public void onClick(View view) {
        // The clicked view is ignored; the joystick, toggle and image fixed at creation are passed
        // in that order.
        OverlayManager.toggleLock(joystick, toggle, imageView);
    }
}
