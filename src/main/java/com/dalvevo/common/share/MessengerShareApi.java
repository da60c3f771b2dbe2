/*
 * Shares an image or text to Messenger with ACTION_SEND intents pinned to the com.facebook.orca
 * package and started for a result. Each share method validates its input, stores the listener in
 * a static field, checks that the app is installed and then launches. Immediate failures go to
 * onFail, while completion arrives only when the host forwards onActivityResult here with
 * SHARE_MESSENGER.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * Messenger 分享能力
 */

public class MessengerShareApi {
    private static final String MESSENGER = "com.facebook.orca";
    /**
     * Distinct from the Line and Instagram request codes, so onActivityResult ignores results
     * meant for them.
     */
    private static final int SHARE_MESSENGER = 3686;
    /**
     * Only the latest listener is kept, so a second share started before the first returns
     * replaces it.
     */
    private static ShareListener listener;

    /**
     * messenger是否可分享
     */
    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, MESSENGER);
    }

    /**
     * messenger分享图片，与Instagram类似
     *
     * @param activity 启动activity跳转消息列表
     * @param image    需要分享的图片
     * @param listener 分享结果回调
     */
    public static void shareImage(Activity activity, Bitmap image, ShareListener listener) {
        if (activity == null || image == null) {
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }
        // Stored before the install check, so a failed attempt still replaces the previous
        // listener.
        MessengerShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, MESSENGER)) {
            try {
                Uri uri = ShareHelper.convertBitmapToUri(activity, image);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(MESSENGER);
                shareIntent.setType("image/*");
                // Grants the Messenger activity read access to the Uri built from the bitmap.
                // setFlags leaves this as the intent's only flag.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                activity.startActivityForResult(shareIntent, SHARE_MESSENGER);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open messenger");
                if (listener != null) {
                    listener.onFail("App open failed");
                }
            }
        } else {
            LogUtil.d("没有安装messenger");
            if (listener != null) {
                listener.onFail("The APP is not installed");
            }
        }
    }

    /**
     * messenger分享文字，与line类似
     *
     * @param activity 启动activity跳转消息列表
     * @param title    要分享的标题
     * @param link     要分享的链接
     */
    public static void shareMessage(Activity activity, String title, String link, ShareListener listener) {
        // Only the activity is required, so null or empty title and link still launch a share with
        // empty text.
        if (activity == null) {
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }
        MessengerShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, MESSENGER)) {
            try {
                StringBuilder text = new StringBuilder();
                // Puts the link first, the reverse of LineShareApi. For example, link "u" and
                // title "Sale" give "u Sale". When only one is non-empty, that one is sent alone.
                if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(title)) {
                    text.append(link).append(" ").append(title);
                } else if (!TextUtils.isEmpty(link)) {
                    text.append(link);
                } else if (!TextUtils.isEmpty(title)) {
                    text.append(title);
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(MESSENGER);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());

                // If no Messenger activity resolves this intent, the ActivityNotFoundException is
                // caught and turned into onFail.
                activity.startActivityForResult(shareIntent, SHARE_MESSENGER);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open messenger");
                if (listener != null) {
                    listener.onFail("App open failed");
                }
            }
        } else {
            LogUtil.d("没有安装messenger");
            if (listener != null) {
                listener.onFail("The APP is not installed");
            }
        }


    }

    /**
     * 回调用
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports success with an empty message whenever the request code matches, without
        // checking resultCode or data.
        if (requestCode == SHARE_MESSENGER && listener != null) {
            listener.onSuccess("");
        }
    }
}
