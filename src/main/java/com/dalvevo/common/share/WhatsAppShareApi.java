/*
 * Shares an image or text to WhatsApp with explicit ACTION_SEND intents started for result, then
 * reports to a ShareListener. The latest call's listener sits in a static field so that
 * onActivityResult, which the host Activity must forward, can answer later. Each new share
 * replaces the previous listener. Null input, a missing app and an unresolvable intent are
 * reported to the listener straight away.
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

public class WhatsAppShareApi {

    private static final String WHATS_APP = "com.whatsapp";
    /**
     * Holds only the most recent share's listener, and nothing resets it after a result arrives.
     */
    private static ShareListener listener;
    /**
     * Request code that lets onActivityResult pick out results of these share intents.
     */
    private static final int SHARE_WHATS_APP = 3683;

    /**
     * 检查是否可以分享（是否安装WhatsAPP）
     */
    public static boolean isShareAvailable(Activity context) {

        return DeviceUtil.isAppInstall(context, WHATS_APP);
    }

    /**
     * 分享图片
     */
    public static void shareImage(Activity context, Bitmap bitmap, final ShareListener listener) {

        if (context == null || bitmap == null) {

            if (listener != null) {

                listener.onFail("Empty params!");
            }
            return;
        }
        WhatsAppShareApi.listener = listener;
        try {
            if (DeviceUtil.isAppInstall(context, WHATS_APP)) {

                // ShareHelper turns the bitmap into a content Uri, and the read-grant flag below
                // lets WhatsApp open it.
                Uri uri = ShareHelper.convertBitmapToUri(context, bitmap);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WHATS_APP);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivityForResult(intent, SHARE_WHATS_APP);
            } else {

                LogUtil.d("没有安装whatsapp");
                if (listener != null) {

                    listener.onFail("The APP is not installed");
                }
            }
        } catch (ActivityNotFoundException e) {

            LogUtil.d("Failed to open whatsapp");
            if (listener != null) {

                listener.onFail("App open failed");
            }
        }
    }

    /**
     * 分享文本和链接
     */
    public static void shareMessage(Activity context, String link, String text, final ShareListener listener) {

        // Only the Activity is required; null or empty text and link still launch WhatsApp with an
        // empty message.
        if (context == null) {

            if (listener != null) {
                listener.onFail("Empty params!");
            }
            return;
        }
        WhatsAppShareApi.listener = listener;
        try {
            StringBuilder builder = new StringBuilder();
            //拼接要分享的文字和链接
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(link)) {

                // With text "Hi" and link "L" the message is "Hi L"; a single non-empty value is
                // sent alone.
                builder.append(text).append(" ").append(link);
            } else if (!TextUtils.isEmpty(text)) {

                builder.append(text);
            } else if (!TextUtils.isEmpty(link)) {

                builder.append(link);
            }

            // No install check is made here, so a missing app shows up as the
            // ActivityNotFoundException caught below.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WHATS_APP);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            context.startActivityForResult(intent, SHARE_WHATS_APP);
        } catch (ActivityNotFoundException e) {

            LogUtil.d("Failed to open whatsapp");
            if (listener != null) {

                listener.onFail("App open failed");
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode and data are not examined, and other request codes are ignored, so the host
        // may forward every result here.
        if (requestCode == SHARE_WHATS_APP) {

            if (listener != null) {
                //分享按钮点击了就先视为分享成功
                listener.onSuccess("");
            }
        }
    }
}
