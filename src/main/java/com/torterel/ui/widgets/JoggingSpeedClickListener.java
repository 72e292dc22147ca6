/*
 * A click listener that binds an OverlayManager and three image views once, in create, and hands
 * those same three views to selectJogging on every click.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.ImageView;

/**
 * Same capture as the walking speed listener, but clicks go to OverlayManager.selectJogging. The
 * factory's parameter order matches the fields.
 */
final class JoggingSpeedClickListener implements View.OnClickListener {
    private final OverlayManager panel;
    private final ImageView imageA;
    private final ImageView imageB;
    private final ImageView imageC;

    private JoggingSpeedClickListener(OverlayManager panel, ImageView imageA, ImageView imageB, ImageView imageC) {
        this.panel = panel;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
    }

    /**
     * The arguments are stored in the order given, so callers must pass the images in the order
     * selectJogging expects.
     */
    public static View.OnClickListener create(OverlayManager panel, ImageView imageViewA, ImageView imageViewB, ImageView imageViewC) {
        return new JoggingSpeedClickListener(panel, imageViewA, imageViewB, imageViewC);
    }

    @Override public void onClick(View v) {
        // The clicked view v is not used; only the captured images are passed.
        panel.selectJogging(imageA, imageB, imageC);
    }
}
