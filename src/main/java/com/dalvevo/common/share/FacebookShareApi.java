/*
 * Wraps FacebookProxy for link and image sharing, and gates each kind behind an availability
 * check. Both checks require FacebookProxy.isAvailable and that this app's own manifest declares
 * the Facebook init provider. Image sharing also requires the com.facebook.katana package to be
 * installed. The two share methods make the same proxy call, one passing a URL and the other a
 * bitmap array with the other argument null, and each relays the proxy's callback to an optional
 * ShareListener.
 */
package com.dalvevo.common.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.util.DeviceUtil;

/**
 * Facebook 分享功能
 */

public class FacebookShareApi {

    public static boolean isLinkShareAvailable(Context context) {
        return FacebookProxy.isAvailable(context) && isFacebookInitProvider(context);
    }

    public static void shareLink(Context context, String url, final ShareListener listener) {
        // Bitmaps are null here, so the proxy receives a link-only share. The listener is final so
        // the anonymous callback can forward to it, and both callbacks tolerate a null listener.
        FacebookProxy.share(context, url, null, new FacebookContract.ShareCallback() {
            @Override
            public void onSuccess(String message) {
                if (listener != null) {
                    listener.onSuccess(message);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    public static boolean isImageShareAvailable(Context context) {
        return FacebookProxy.isAvailable(context) &&
                DeviceUtil.isAppInstall(context, "com.facebook.katana")
                && isFacebookInitProvider(context);
    }

    public static void shareImage(Context context, Bitmap[] bitmaps, final ShareListener listener) {
        // Mirrors shareLink with the URL null and the bitmap array supplied instead.
        FacebookProxy.share(context, null, bitmaps, new FacebookContract.ShareCallback() {
            @Override
            public void onSuccess(String message) {
                if (listener != null) {
                    listener.onSuccess(message);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    /**
     * Facebook InitProvider的合法性校验
     */
    private static boolean isFacebookInitProvider(Context context) {
        try {
            String packageName = context.getPackageName();
            // Queries this app's own package with GET_PROVIDERS so that packageInfo.providers is
            // filled in. If the package is not found, the catch logs the exception and the method
            // falls through to return false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = packageInfo.providers;
            // A null providers array, or one with no matching class name, also yields false.
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    if ("com.facebook.internal.FacebookInitProvider".equals(info.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
