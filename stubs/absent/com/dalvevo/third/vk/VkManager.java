// Compile-only declaration of the SDK's VK wrapper module (com.dalvevo.third.vk), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.vk;

import android.content.Context;

public class VkManager {
    public static String getVersion() { throw new UnsupportedOperationException(); }
    public static String getSdkVersion() { throw new UnsupportedOperationException(); }
    public static boolean isAvailable(Context context) { throw new UnsupportedOperationException(); }
}
