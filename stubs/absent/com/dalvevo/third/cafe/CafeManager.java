// Compile-only declaration of the SDK's Naver Cafe wrapper module (com.dalvevo.third.cafe), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.cafe;

import android.content.Context;

public class CafeManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Context context) { throw new UnsupportedOperationException(); }
}
