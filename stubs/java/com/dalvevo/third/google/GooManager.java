// Stand-in for the SDK's Google wrapper module (com.dalvevo.third.google, which wraps Google Play
// services): there are no Google Play services on this machine, GooApi answers from the device.
package com.dalvevo.third.google;

import android.content.Context;

public class GooManager {
    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
