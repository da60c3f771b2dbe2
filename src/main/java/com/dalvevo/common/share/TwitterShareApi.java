/*
 * Adapts TwitterProxy callbacks to ShareListener. Success passes the proxy's state string, failure
 * passes its message, and cancellation becomes onFail("Cancel"). A null listener is skipped.
 */
package com.dalvevo.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.TwitterContract;
import com.dalvevo.third.TwitterProxy;

public class TwitterShareApi {

    public static boolean isShareAvailable(Context context) {
        return TwitterProxy.isAvailable(context);
    }

    /**
     * bitmap may be null; MultiShareApi passes null when no image could be obtained, leaving only
     * text and msgUrl.
     */
    public static void share(Context context, Bitmap bitmap, String text, String msgUrl, final ShareListener listener) {
        TwitterProxy.share(context, bitmap, text, msgUrl, new TwitterContract.ShareCallback() {
            @Override
            public void onSuccess(String state) {
                if (listener != null) {
                    listener.onSuccess(state);
                }
            }

            @Override
            public void onFail(String msg) {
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
