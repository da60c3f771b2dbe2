/*
 * Shares a picture to VK through VkProxy and adapts its callbacks to ShareListener, with
 * cancellation reported as onFail("Cancel"). shareImageUrl first downloads the image through
 * ShareHelper, then continues through shareImage.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.DownloadBitmapCallback;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;

public class VkShareApi {
    public static boolean isShareAvailable(Activity activity) {
        return VkProxy.isAvailable(activity);
    }


    /**
     * Text, title and linkUrl go to the proxy along with the bitmap; the listener is null-checked
     * in every callback.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, String text, String title, String linkUrl, final ShareListener listener) {
        VkProxy.shareLocalPicture(activity, bitmap, text, title, linkUrl, new VkContract.ShareCallback() {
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

    /**
     * An empty URL or a failed download reports "image url is not available". Bytes that download
     * but do not decode still reach shareImage, as a null bitmap.
     */
    public static void shareImageUrl(final Activity activity, String imageUrl, final String text, final String title, final String linkUrl, final ShareListener listener) {
        ShareHelper.convertUrlToBitmap(imageUrl, new DownloadBitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                shareImage(activity, bitmap, text, title, linkUrl, listener);
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail("image url is not available");
                }
            }
        });
    }
}
