// Compile-only declaration of the SDK's Shanyan one-key login wrapper module (com.dalvevo.third.shanyan), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.shanyan;

import android.content.Context;

public class SYApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void getPhoneInfo(SYCallback.PhoneInfoCallback callback) { throw new UnsupportedOperationException(); }
    public static void openLoginAuth(boolean isFinish, SYCallback.OpenLoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void setActionListener(SYCallback.ActionListenerCallback callback) { throw new UnsupportedOperationException(); }
    public static void setLoadingVisibility(boolean isShow) { throw new UnsupportedOperationException(); }
    public static void setCheckBoxValue(boolean isChecked) { throw new UnsupportedOperationException(); }
    public static void clearScripCache(Context context) { throw new UnsupportedOperationException(); }
    public static void setAuthThemeConfig(Context context, String oauthUI, String fullTheme, SYCallback.OnClickListenerCallback callback) { throw new UnsupportedOperationException(); }
    public static void removeAllListener() { throw new UnsupportedOperationException(); }
    public static void setDebug(boolean isDebug) { throw new UnsupportedOperationException(); }
    public static String getOperatorType(Context context) { throw new UnsupportedOperationException(); }
    public static void finishAuthActivity() { throw new UnsupportedOperationException(); }
}
