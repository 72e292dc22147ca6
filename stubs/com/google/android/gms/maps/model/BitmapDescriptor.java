// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): a marker image, either a
// default pin of a hue or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The real BitmapDescriptor exposes no getters; this one reports its colour and hue.
 */
public final class BitmapDescriptor {
    final float hue;
    final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }

    /** The pin colour as ARGB (the bitmap's centre pixel for a bitmap icon). */
    public int getColor() {
        if (bitmap != null) {
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        return android.graphics.Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    public float getHue() {
        return hue;
    }
}
