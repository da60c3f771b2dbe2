/*
 * A fallback IPay whose methods do no payment work: both log the ERROR text, and pay also passes
 * that text to the callback's onFail.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class DefaultPay implements IPay {

    private static final String TAG = DefaultPay.class.getSimpleName();
    private static final String ERROR = "Target class implements 'IPay' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.e(TAG, "init: " + ERROR);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG, "pay: Called!");
        LogUtil.e(TAG, "pay: " + ERROR);
        // A null callback is allowed; in that case the failure is only logged.
        if (callBack != null) {
            callBack.onFail(ERROR);
        }
    }
}
