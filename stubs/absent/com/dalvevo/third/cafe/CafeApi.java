// Compile-only declaration of the SDK's Naver Cafe wrapper module (com.dalvevo.third.cafe), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.cafe;

import android.content.Context;

public class CafeApi {
    public static void cafeHome(Context context, String center) { throw new UnsupportedOperationException(); }
    public static void startImageWriter(Context context, String path, String name) { throw new UnsupportedOperationException(); }
    public static void startVideoWriter(Context context, String path, String name) { throw new UnsupportedOperationException(); }
}
