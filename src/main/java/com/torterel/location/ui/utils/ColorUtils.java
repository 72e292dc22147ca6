package com.torterel.location.ui.utils;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * Linearly blends two colors.
     *
     * @param colorOne the first color.
     * @param colorTwo the second color.
     * @param factorOne how much of the first color we want.
     * @return the blended color.
     */
    public static int blendColors(int colorOne, int colorTwo, float factorOne) {
        // factorOne 1 yields colorOne and 0 yields colorTwo. With 0.25, red 200 and 40 gives 50 +
        // 30 = 80. The cast truncates, and both alphas are dropped because Color.rgb returns an
        // opaque color.
        int newRed = (int) ((Color.red(colorOne) * factorOne) +
                (Color.red(colorTwo) * (1 - factorOne)));

        int newGreen = (int) ((Color.green(colorOne) * factorOne) +
                (Color.green(colorTwo) * (1 - factorOne)));

        int newBlue = (int) ((Color.blue(colorOne) * factorOne) +
                (Color.blue(colorTwo) * (1 - factorOne)));

        return Color.rgb(newRed, newGreen, newBlue);
    }
}
