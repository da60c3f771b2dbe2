/*
 * Routes pay requests to JpEntrance with the activity, entity and callback unchanged. init calls
 * no entrance method and only logs an info line followed by the ERROR text.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class JpPay implements IPay {

    private static final String TAG = JpPay.class.getSimpleName();
    private static final String ERROR = "Target class 'JpPay' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.e(TAG, "init: " + ERROR);
    }


    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG, "pay: Called!");
        JpEntrance.pay(activity, entity, callBack);
    }
}
