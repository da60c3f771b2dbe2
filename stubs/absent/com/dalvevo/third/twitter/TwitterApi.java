// Compile-only declaration of the SDK's Twitter wrapper module (com.dalvevo.third.twitter), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.twitter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class TwitterApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, TwitterCallback.LoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void share(Activity activity, Bitmap bitmap, String text, String url, TwitterCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
}
