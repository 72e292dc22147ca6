/*
 * A click listener that holds an OverlayManager and three image views and reuses them on every
 * click, so one instance serves one speed button.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.ImageView;

/**
 * Fixes a panel and three image views at creation. Each click passes the images, in that order, to
 * OverlayManager.selectWalking.
 */
final class WalkingSpeedClickListener implements View.OnClickListener {
    private final OverlayManager panel;
    private final ImageView imageA;
    private final ImageView imageB;
    private final ImageView imageC;

    private WalkingSpeedClickListener(OverlayManager panel, ImageView imageA, ImageView imageB, ImageView imageC) {
        this.panel = panel;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
    }

    /**
     * The arguments are stored in the order given, so callers must pass the images in the order
     * selectWalking expects.
     */
    public static View.OnClickListener create(OverlayManager panel, ImageView imageA, ImageView imageB, ImageView imageC) {
        return new WalkingSpeedClickListener(panel, imageA, imageB, imageC);
    }

    @Override public void onClick(View view) {
        // The clicked view is not used.
        panel.selectWalking(imageA, imageB, imageC);
    }
}
