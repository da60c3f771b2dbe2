// Compile-only declaration of the SDK's Weibo wrapper module (com.dalvevo.third.weibo), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.weibo;

import android.content.Context;
import android.graphics.Bitmap;

public class WeiboApi {
    public static void login(Context context, WeiboCallback.LoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void shareLink(Context context, String shareUrl, String title, String imageUrl, Bitmap imageData, String desc, WeiboCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void shareImage(Context context, Bitmap image, WeiboCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void shareText(Context context, String text, WeiboCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
}
