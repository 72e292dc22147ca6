package com.torterel.location.ui.utils.animation;

import android.view.animation.Interpolator;

/**
 * Maps animation progress t to a decaying sine, 1 + 2^(-10t)·sin(20t − π/2); t=0 gives 0, and the
 * value then oscillates around 1 and settles there.
 */
public class ElasticInterpolator implements Interpolator {
    private final float amplitude;

    public ElasticInterpolator() {
        this.amplitude = 1.0f;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin(
                (this.amplitude * 20.0f * input) - Math.PI / 2) + 1);
    }
}
