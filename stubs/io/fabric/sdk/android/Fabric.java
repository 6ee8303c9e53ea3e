// Stand-in for Fabric, a crash-report service that is not served here: starting it sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Ignores the kits, unlike Fabric, which starts each one.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
