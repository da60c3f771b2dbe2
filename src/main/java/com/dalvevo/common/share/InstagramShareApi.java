/*
 * Shares one bitmap to Instagram by converting it to a Uri through ShareHelper and launching an
 * ACTION_SEND intent pinned to the Instagram package for a result. The listener is kept in a
 * static field so that the host activity's onActivityResult, forwarded here, can report
 * completion. Null input, a missing app or an unresolvable intent are reported at once through
 * onFail.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * Instagram 分享能力
 */

public class InstagramShareApi {

    private static final String INSTAGRAM = "com.instagram.android";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult. It differs
     * from the Line and Messenger codes, so each class reacts only to its own launch.
     */
    private static final int SHARE_INSTAGRAM = 3685;
    /**
     * Shared across calls. Each shareImage call that passes the null check replaces it, so only
     * the most recent caller's listener is notified.
     */
    private static ShareListener listener;

    /**
     * instagram是否可分享
     */
    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, INSTAGRAM);
    }

    /**
     * 分享图片到instagram
     *
     * @param activity 传入activity用于跳转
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
        InstagramShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, INSTAGRAM)) {
            try {
                Uri uri = ShareHelper.convertBitmapToUri(activity, image);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM);
                shareIntent.setType("image/*");
                // Lets the receiving app read the content Uri built from the bitmap. setFlags
                // leaves this as the intent's only flag.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                activity.startActivityForResult(shareIntent, SHARE_INSTAGRAM);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open instagram");
                if (listener != null) {
                    listener.onFail("App open failed");
                }
            }
        } else {
            LogUtil.d("没有安装instagram");
            if (listener != null) {
                listener.onFail("The APP is not installed");
            }
        }

    }

    /**
     * 回调用
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read, so any return carrying this request code is reported
        // as success with an empty message.
        if (requestCode == SHARE_INSTAGRAM && listener != null) {
            listener.onSuccess("");
        }
    }
}
