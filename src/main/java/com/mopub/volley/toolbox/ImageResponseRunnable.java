/*
 * Defers one image response: when run, it replays the stored ImageLoader.ImageContainer into the
 * NetworkImageListener it was created with.
 */
package com.mopub.volley.toolbox;

class ImageResponseRunnable implements Runnable {
    final NetworkImageListener b;
    final ImageLoader.ImageContainer a;

    ImageResponseRunnable(final NetworkImageListener listener, final ImageLoader.ImageContainer container) {
        b = listener;
        a = container;
    }

    @Override
    public void run() {
        // Passing false makes the reposted response get applied directly instead of being posted
        // again.
        b.onResponse(a, false);
    }
}
