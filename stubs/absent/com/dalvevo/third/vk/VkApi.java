// Compile-only declaration of the SDK's VK wrapper module (com.dalvevo.third.vk), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.vk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class VkApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, VkCallback.LoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void logout() { throw new UnsupportedOperationException(); }
    public static void shareLink(Activity activity, String pictureUrl, String title, String desc, String url, VkCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
    public static void shareLocalPicture(Activity activity, Bitmap bitmap, String title, String desc, String url, VkCallback.ShareCallback callback) { throw new UnsupportedOperationException(); }
}
