// Compile-only declaration of the SDK's QQ wrapper module (com.dalvevo.third.qq), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class QqApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void login(Context context, QqCallback.LoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void logout(Context context) { throw new UnsupportedOperationException(); }
    public static void share(Activity activity, String title, String summary, String targetUrl, String coverUrl, Bitmap bitmap, QqCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { throw new UnsupportedOperationException(); }
}
