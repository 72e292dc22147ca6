/*
 * Scales a 0–1 alpha to 0–255 by truncation, so 0.5f gives 127.
 */
package com.torterel.location.ui.utils;

public final class AlphaUtils {

    public static int toAlphaByte(float alpha) {
        return (int) (alpha * 255);
    }
}
