/*
 * Implements IScan for the CN region. CnEntrance.openScan runs the scan and reports through a
 * LoginListener, which translates each outcome onto the caller's EsdkLoginCallback. Success copies
 * the login result fields, and both cancel and failure end in onFail.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.qr.IScan;
import com.dalvevo.util.LogUtil;

public class CnScan implements IScan {

    @Override
    public void openScan(Activity activity, final EsdkLoginCallback callback) {

        LogUtil.i("CnScan openScan: Called!");
        CnEntrance.openScan(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {
                // A result is created even when data is null, so onSuccess always receives a
                // non-null object; in that case its fields are left unset.
                EsdkLoginResult result = new EsdkLoginResult();
                if (data != null) {
                    result.setCode(data.getCode());
                    result.setMessage(data.getMessage());
                    result.setSessionToken(data.getSessionToken());
                    result.setStatus(data.getStatus());
                    result.setEvent(data.getEvent());
                    result.setLoginType(data.getLoginType());
                    result.setThirdPlateId(data.getThirdPlateId());
                }
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as a failure with the message "cancel", so callers can
                // tell it apart from other failures only by that text.
                callback.onFail("cancel");
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }
}
