// Compile-only declaration of the SDK's ONE store wrapper module (com.dalvevo.third.tstore), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.tstore;

import android.app.Activity;

public class TstoreManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Activity context) { throw new UnsupportedOperationException(); }
}
