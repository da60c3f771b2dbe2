// Stand-in for the missing part of the SDK's Firebase wrapper module (com.dalvevo.third.firebase):
// see FireApi.
package com.dalvevo.third.firebase;

import android.content.Context;

public class FireManager {
    public static String getVersion() {
        return "stand-in";
    }

    public static String getSdkVersion() {
        return "22.0.0";
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
