/*
 * Implements IPay by forwarding each pay request, with its activity, entity and callback, to
 * CnEntrance. init only logs, so no setup call reaches that entrance.
 */
package com.dalvevo.template.pay.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.template.pay.IPay;
import com.dalvevo.util.LogUtil;

public class CnPay implements IPay {
    private String TAG = CnPay.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void pay(Activity activity, PayEntity entity, PayCallBack callBack) {
        LogUtil.i(TAG, "pay: Called!");
        CnEntrance.pay(activity, entity, callBack);
    }
}
