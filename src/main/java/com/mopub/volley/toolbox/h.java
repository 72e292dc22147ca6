package com.mopub.volley.toolbox;

class h implements Runnable {
    final g_2 b;
    final ImageLoader.ImageContainer a;

    h(final g_2 listener, final ImageLoader.ImageContainer container) {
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
