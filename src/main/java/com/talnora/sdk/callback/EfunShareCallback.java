package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * 分享结果回调
 * Each bundle carries the share module's text under "message".
 */
public interface EfunShareCallback {

    void onShareSuccess(Bundle bundle);

    /**
     * failBundle holds nothing but the "message" text.
     */
    void onShareFail(Bundle failBundle);
}
