// Compile-only declaration of the SDK's Bugly wrapper module (com.dalvevo.third.bugly), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.bugly;

import android.content.Context;

public class BuglyApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void setUserId(String userId) { throw new UnsupportedOperationException(); }
    public static void postCatchedException(Throwable throwable) { throw new UnsupportedOperationException(); }
    public static void testJavaCrash() { throw new UnsupportedOperationException(); }
}
