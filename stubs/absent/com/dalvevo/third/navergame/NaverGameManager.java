// Compile-only declaration of the SDK's Naver Game wrapper module (com.dalvevo.third.navergame), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.navergame;

import android.app.Activity;

public class NaverGameManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static String getSdkVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Activity context) { throw new UnsupportedOperationException(); }
}
