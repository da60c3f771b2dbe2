/*
 * Connects IPay to TwEntrance. init logs and then passes the activity to its intiPay, and pay logs
 * and then delegates the activity, entity and callback unchanged.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwPay implements IPay {
    private String TAG = TwPay.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        TwEntrance.intiPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG, "pay: Called!");
        TwEntrance.pay(activity, entity, callBack);
    }
}
