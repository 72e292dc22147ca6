/*
 * Draws values in [rangeMin, rangeMax) from Math.random; a draw of 0.25 over the range 2 to 4
 * yields 2.5.
 */
package com.torterel.location.ui.utils;

public final class RandomUtils {

    public static float randomFloat(float rangeMin, float rangeMax) {
        return (float) Math.random() * (rangeMax - rangeMin) + rangeMin;
    }

    public static double randomDouble(double rangeMin, double rangeMax) {
        return ((Math.random() * (rangeMax - rangeMin)) + rangeMin);
    }
}
