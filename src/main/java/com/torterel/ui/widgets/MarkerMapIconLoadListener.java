/*
 * Glide callback for MarkerMapView's icon request: a loaded bitmap becomes the view's markerIcon,
 * which later addMarker calls use, while a failure changes nothing.
 */
package com.torterel.ui.widgets;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

class MarkerMapIconLoadListener implements RequestListener<Bitmap> {
    /**
     * The view whose markerIcon is set; fixed for the listener's whole life.
     */
    final MarkerMapView view;

    MarkerMapIconLoadListener(MarkerMapView view) {
        this.view = view;
    }

    /**
     * Returning false lets Glide notify the target as well. markerIcon keeps its earlier value on
     * failure.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning true marks the result as handled, so the target itself is never given the bitmap.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
            boolean isFirstResource) {
        // Markers already on the map keep their icon; only markers added afterwards, and icons
        // restored after a move, use this one.
        this.view.markerIcon = BitmapDescriptorFactory.fromBitmap(resource);
        return true;
    }
}
