/*
 * Implements IScan for AE regions by handing the activity to AeEntrance.openScan, together with a
 * LoginListener that receives the scan outcome as success, cancel or failure.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.qr.IScan;

public class AeScan implements IScan {

    @Override
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        AeEntrance.openScan(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean data) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
