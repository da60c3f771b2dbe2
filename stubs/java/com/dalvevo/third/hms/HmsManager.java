// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms): see HmsApi.
package com.dalvevo.third.hms;

import android.content.Context;

public class HmsManager {
    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
