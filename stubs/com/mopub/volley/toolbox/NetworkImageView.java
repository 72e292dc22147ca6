// Stand-in for MoPub's bundled Volley NetworkImageView (com.mopub.volley.toolbox.NetworkImageView):
// an ImageView holding the default and error image resources its image listener falls back to.
package com.mopub.volley.toolbox;

import android.content.Context;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
    int mDefaultImageId;
    int mErrorImageId;

    public NetworkImageView(Context context) {
        super(context);
    }
}
