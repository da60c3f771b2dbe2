// Compile-only declaration of the SDK's Huya (Berry live) wrapper module (com.dalvevo.third.huya), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.huya;

import android.content.Context;

public class BerryManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static String getSdkVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Context context) { throw new UnsupportedOperationException(); }
}
