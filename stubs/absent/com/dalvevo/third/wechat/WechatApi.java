// Compile-only declaration of the SDK's WeChat wrapper module (com.dalvevo.third.wechat), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

public class WechatApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void shareFriend(Context context, Bitmap bitmap, String title, String description, String webUrl, String imageUrl, WechatCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void shareTimeline(Context context, Bitmap bitmap, String title, String description, String webUrl, String imageUrl, WechatCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void login(Context context, WechatCallback.LoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void pay(Context context, String data, WechatCallback.PayCallback callback) { throw new UnsupportedOperationException(); }
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) { throw new UnsupportedOperationException(); }
}
