/*
 * A click listener that binds an OverlayManager and three image views at creation and reuses them
 * on every click, so one instance serves one speed button.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.ImageView;

/**
 * The three images are fixed at creation. Each click passes them in constructor order to
 * OverlayManager.selectRunning (the running speed button's click).
 */
final class RunningSpeedClickListener implements View.OnClickListener {
    /**
     * The OverlayManager instance whose selectRunning receives the clicks.
     */
    private final OverlayManager helper;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final ImageView thirdImage;

    private RunningSpeedClickListener(OverlayManager helper, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.helper = helper;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only the captured images are passed.
        this.helper.selectRunning(this.firstImage, this.secondImage, this.thirdImage);
    }

    /**
     * The arguments are stored in the order given, so callers must pass the images in the order
     * selectRunning expects.
     */
    public static View.OnClickListener create(OverlayManager helper, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        return new RunningSpeedClickListener(helper, firstImage, secondImage, thirdImage);
    }
}
