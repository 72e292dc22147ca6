// Stand-in for Fabric (io.fabric.sdk.android.Fabric): starts nothing remote; it records the kits
// it was given and logs the start through android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(Arrays.asList(kits));
        Log.i("Fabric", "Initialized with " + kits.length + " kit(s) for " + context.getPackageName());
        return instance;
    }
}
