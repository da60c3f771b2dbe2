/*
 * Connects the IPay contract to AeEntrance. init logs and then starts that entrance's payment
 * setup with the activity, and pay logs and then forwards the activity, entity and callback
 * unchanged.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class AePay implements IPay {
    private String TAG = AePay.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        AeEntrance.intiPay(activity);
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG, "pay: Called!");
        AeEntrance.pay(activity, entity, callBack);
    }
}
