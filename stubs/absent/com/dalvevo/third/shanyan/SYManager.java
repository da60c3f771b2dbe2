// Compile-only declaration of the SDK's Shanyan one-key login wrapper module (com.dalvevo.third.shanyan), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.shanyan;

import android.content.Context;

public class SYManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static String getSdkVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Context context) { throw new UnsupportedOperationException(); }
}
