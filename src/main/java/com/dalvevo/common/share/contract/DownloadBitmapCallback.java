/*
 * Reports a downloaded bitmap, or a failure with no detail.
 */
package com.dalvevo.common.share.contract;

import android.graphics.Bitmap;

public interface DownloadBitmapCallback {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
