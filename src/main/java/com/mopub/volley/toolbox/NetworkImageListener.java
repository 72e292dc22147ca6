/*
 * ImageLoader listener that writes results straight into the NetworkImageView given at
 * construction, reading its mErrorImageId and mDefaultImageId fields directly. The postImmediate
 * flag, kept in a, chooses whether immediate responses are applied at once or deferred through
 * ImageResponseRunnable.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.VolleyError;

/**
 * Shows the loaded bitmap, or the default or error image. A resource id of 0 means that image is
 * not set, and the view is left unchanged.
 */
class NetworkImageListener implements ImageLoader.ImageListener {
    final NetworkImageView b;
    final boolean a;

    NetworkImageListener(final NetworkImageView imageView, final boolean postImmediate) {
        b = imageView;
        a = postImmediate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error without an error image keeps whatever the view showed before, such as a default
        // image set earlier.
        if (b.mErrorImageId != 0) {
            b.setImageResource(b.mErrorImageId);
        }
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, final boolean isImmediate) {
        // Immediate responses are delivered again later through the view's message queue.
        if (isImmediate && a) {
            // ImageResponseRunnable calls back with isImmediate false, so the repost takes the
            // normal path and is not posted again.
            b.post(new ImageResponseRunnable(this, response));
            return;
        }

        // A null bitmap falls back to mDefaultImageId only when it is non-zero.
        if (response.getBitmap() != null) {
            b.setImageBitmap(response.getBitmap());
        } else if (b.mDefaultImageId != 0) {
            b.setImageResource(b.mDefaultImageId);
        }
    }
}
