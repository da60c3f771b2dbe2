/*
 * Shares an image or text to Line through explicit ACTION_SEND intents started for a result, and
 * reports completion when the host forwards onActivityResult here. Both share methods store the
 * listener in one static field before launching, so the SHARE_LINE request code and that field
 * together route the result back. Any failure before or at launch goes straight to onFail instead.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * Line分享能力
 */

public class LineShareApi {

    private static final String LINE = "jp.naver.line.android";
    /**
     * Matched in onActivityResult, and distinct from the Instagram and Messenger request codes.
     */
    private static final int SHARE_LINE = 3684;
    private static ShareListener listener;

    /**
     * line是否可分享
     */
    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, LINE);
    }

    /**
     * 分享图片到line
     *
     * @param activity 调起activity选择页面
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
        // Set before the install check, so even a failed attempt replaces any listener left from
        // an earlier share.
        LineShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, LINE)) {
            try {
                Uri uri = ShareHelper.convertBitmapToUri(activity, image);
                // Targets a specific activity class inside the Line package rather than letting
                // the system resolve the intent. If that component is absent,
                // startActivityForResult throws ActivityNotFoundException and the catch below
                // reports failure.
                ComponentName cn = new ComponentName(LINE, "com.linecorp.line.share.common.view.FullPickerLaunchActivity");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // setFlags replaces all flags, so this intent carries only FLAG_ACTIVITY_NEW_TASK.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setComponent(cn);

                activity.startActivityForResult(shareIntent, SHARE_LINE);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open line share component");
                if (listener != null) {
                    listener.onFail("App open failed");
                }
            }
        } else {
            LogUtil.d("没有安装line");
            if (listener != null) {
                listener.onFail("The APP is not installed");
            }
        }

    }

    public static void shareMassage(Activity activity, String title, String link, ShareListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }
        // Only the activity is checked, so null or empty title and link still launch a share.
        LineShareApi.listener = listener;

        if (DeviceUtil.isAppInstall(activity, LINE)) {
            try {
                StringBuilder text = new StringBuilder();
                // Joins title and link with one space when both are non-empty, and otherwise uses
                // whichever one is present. For example, title "Sale" and link "u" give "Sale u",
                // while both empty sends an empty string.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                    text.append(title).append(" ").append(link);
                } else if (!TextUtils.isEmpty(title)) {
                    text.append(title);
                } else if (!TextUtils.isEmpty(link)) {
                    text.append(link);
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(LINE);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());

                activity.startActivityForResult(shareIntent, SHARE_LINE);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("Failed to open line share component");
                if (listener != null) {
                    listener.onFail("App open failed");
                }
            }
        } else {
            LogUtil.d("没有安装line");
            if (listener != null) {
                listener.onFail("The APP is not installed");
            }
        }
    }

    /**
     * 回调用
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with SHARE_LINE counts as success whatever resultCode holds. Unlike the
        // Instagram and Messenger classes, this one passes "Success" rather than an empty message.
        if (requestCode == SHARE_LINE && listener != null) {
            listener.onSuccess("Success");
        }
    }
}
