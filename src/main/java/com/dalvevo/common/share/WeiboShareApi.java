/*
 * Shares a local picture or a web link through WeiboProxy from an Activity and adapts
 * WeiboContract.ShareCallback to ShareListener. Both methods build the same anonymous adapter
 * inline: success reports "Success", failure forwards only the message and drops the code, and
 * cancel is reported as a failure with "Cancel". A null listener silences all three outcomes.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.WeiboContract;
import com.dalvevo.third.WeiboProxy;

/**
 * @desc 微博分享API
 */
public class WeiboShareApi {

    /**
     * 检查是否可以分享（是否安装微博）
     */
    public static boolean isShareAvailable(Activity context) {
        // Availability rests on the proxy alone, with no separate package lookup as WeChatShareApi
        // makes.
        return WeiboProxy.isAvailable(context);
    }

    /**
     * 分享图片
     */
    public static void shareImage(Activity context, Bitmap bitmap, final ShareListener listener) {

        WeiboProxy.shareLocalPicture(context, bitmap, new WeiboContract.ShareCallback() {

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
        });
    }

    /**
     * 分享链接
     */
    public static void shareLink(Activity context, Bitmap thumb, String webPageUrl, String title, String description,
                                 final ShareListener listener) {

        // The argument order differs from this method's own parameters: title comes before the
        // URL, and an empty string fills the slot between description and thumbnail.
        WeiboProxy.shareLink(context, title, webPageUrl, description, "", thumb, new WeiboContract.ShareCallback() {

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
        });
    }
}
