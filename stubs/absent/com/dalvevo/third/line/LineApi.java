// Compile-only declaration of the SDK's LINE wrapper module (com.dalvevo.third.line), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.line;

import android.content.Context;
import com.dalvevo.third.line.callback.LineLoginCallback;
import com.dalvevo.third.line.callback.LineVerifyTokenCallback;

public class LineApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static String getCurrentAccessToken() { throw new UnsupportedOperationException(); }
    public static void verifyCurrentTokenIsValid(LineVerifyTokenCallback callback) { throw new UnsupportedOperationException(); }
    public static void lineLogin(Context context, String channelId, boolean isLoginOpen, LineLoginCallback callback) { throw new UnsupportedOperationException(); }
}
