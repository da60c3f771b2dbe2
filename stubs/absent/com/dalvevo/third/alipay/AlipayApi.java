// Compile-only declaration of the SDK's Alipay wrapper module (com.dalvevo.third.alipay), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.alipay;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class AlipayApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, String payInfo, AlipayCallback.PayCallback callback) { throw new UnsupportedOperationException(); }
    public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) { throw new UnsupportedOperationException(); }
}
