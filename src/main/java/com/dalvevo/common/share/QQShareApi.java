/*
 * Adapts QqProxy results to ShareListener. Success passes the proxy's message to onSuccess;
 * failure passes its message to onFail and drops the error code; cancellation becomes
 * onFail("Cancel"). A null listener is skipped in every case.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.QqContract;
import com.dalvevo.third.QqProxy;

public class QQShareApi {

    public static boolean isShareAvailable(Activity activity) {
        return QqProxy.isAvailable(activity);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, final ShareListener listener) {
        // An image-only share passes null for link, title, content and the fifth argument, leaving
        // only the bitmap.
        QqProxy.share(activity, null, null, null, null, bitmap, new QqContract.ShareCallback() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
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


    public static void shareLink(Activity activity, Bitmap bitmap, String title, String link, String content, final ShareListener listener) {
        // A link share passes link, title and content, an empty string as the fifth argument, and
        // an optional thumbnail bitmap.
        QqProxy.share(activity, link, title, content, "", bitmap, new QqContract.ShareCallback() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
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


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
