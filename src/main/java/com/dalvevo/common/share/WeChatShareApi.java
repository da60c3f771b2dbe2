/*
 * Forwards WeChat share requests to WechatProxy and turns its three-outcome callback into the
 * two-method ShareListener. Each share method picks a target by calling shareFriend or
 * shareTimeline, puts an empty string in the third argument slot, and wraps the listener through
 * getCallback. Image shares reuse the same proxy call with the bitmap in the thumb slot and title,
 * text and link all empty.
 */
package com.dalvevo.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.WechatContract;
import com.dalvevo.third.WechatProxy;
import com.dalvevo.util.DeviceUtil;

public class WeChatShareApi {

    /**
     * 检查是否可以分享（是否安装微信）
     */
    public static boolean isShareAvailable(Context context) {
        // Both checks must pass: the proxy must report itself available and the WeChat package
        // must be installed; the package lookup runs only after the proxy check succeeds.
        return WechatProxy.isAvailable(context) && DeviceUtil.isAppInstall(context, "com.tencent.mm");
    }

    /**
     * 分享链接到好友
     */
    public static void shareLinkToFriend(Context context, Bitmap thumb, String title, String text, String link,
                                         final ShareListener listener) {

        WechatProxy.shareFriend(context, thumb, "", title, text, link, getCallback(listener));
    }

    /**
     * 分享图片到好友
     */
    public static void shareImageToFriend(Context context, Bitmap bitmap, final ShareListener listener) {

        WechatProxy.shareFriend(context, bitmap, "", "", "", "", getCallback(listener));
    }

    /**
     * 分享链接到朋友圈
     */
    public static void shareLinkToTimeline(Context context, Bitmap thumb, String title, String text, String link,
                                           final ShareListener listener) {

        WechatProxy.shareTimeline(context, thumb, "", title, text, link, getCallback(listener));
    }

    /**
     * 分享图片到朋友圈
     */
    public static void shareImageToTimeline(Context context, Bitmap bitmap, final ShareListener listener) {

        WechatProxy.shareTimeline(context, bitmap, "", "", "", "", getCallback(listener));
    }

    /**
     * Builds a new adapter on each call, and a null listener turns every outcome into a no-op. The
     * platform error code is dropped, and a cancel arrives as onFail("Cancel"), so callers can
     * tell it from a failure only by that message.
     */
    private static WechatContract.ShareCallback getCallback(final ShareListener listener) {

        return new WechatContract.ShareCallback() {

            @Override
            public void onSuccess() {

                if (listener != null) {

                    listener.onSuccess("Success");
                }
            }

            @Override
            public void onFail(int code, String msg) {

                if (listener != null) {

                    listener.onFail(msg);
                }
            }

            @Override
            public void onCanceled() {

                if (listener != null) {

                    listener.onFail("Cancel");
                }
            }
        };
    }
}
