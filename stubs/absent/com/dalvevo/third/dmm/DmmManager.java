// Compile-only declaration of the SDK's DMM Games wrapper module (com.dalvevo.third.dmm), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.dmm;

import android.content.Context;

public class DmmManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Context context) { throw new UnsupportedOperationException(); }
}
