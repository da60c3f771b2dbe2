package com.dalvevo.template.pay;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;

/**
 * Region-specific payment backend.
 */
public interface IPay {
    /**
     * 支付初始化
     *
     * @param activity Activity
     */
    void init(Activity activity);

    /**
     * 发起支付
     *
     * @param activity Activity
     * @param payEntity sdk pay
     * @param callback  PayCallBack
     */
    void pay(Activity activity, PayEntity payEntity, PayCallBack callback);
}
