package com.talnora.core.callback;

import android.os.Bundle;

/**
 * 支付结果回调
 */
public interface EfunPayCallBack {

    /**
     * Always an empty bundle; success carries no details.
     */
    void onPaySuccess(Bundle bundle);

    /**
     * The bundle carries the failure text under "message".
     */
    void onPayFailure(Bundle bundle);
}
