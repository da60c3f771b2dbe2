/*
 * Connects IPay to KrEntrance. init logs and then calls its initPay with the activity, and pay
 * logs and then forwards the activity, entity and callback as given.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class KrPay implements IPay {
    private String TAG = KrPay.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        KrEntrance.initPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callback) {
        LogUtil.i(TAG, "pay: Called!");
        KrEntrance.pay(activity, entity, callback);
    }
}
