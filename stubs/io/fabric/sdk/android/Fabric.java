// Stand-in for Fabric (io.fabric.sdk.android.Fabric): starts nothing remote; it logs the start
// through android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // Only logs; Fabric would start each kit.
        Log.i("Fabric", "Initialized with " + kits.length + " kit(s) for " + context.getPackageName());
        return new Fabric();
    }
}
