/*
 * Handles phone binding through TwEntrance's person page and verification codes through
 * PhoneHelper. phoneBind opens the page and, once it closes, runs phoneCheck, so the caller learns
 * the resulting bound state rather than a page outcome. The code path uses sendVerificationCode
 * and then phoneBindWithVerificationCode, which reads the logged-in user id and access token and
 * maps PhoneHelper's string code to SUCCESS or FAILED. No state is kept between calls, so onResume
 * has nothing to do.
 */
package com.dalvevo.template.customize.phone.impl;

import android.app.Activity;

import com.dalvevo.common.feature.phone.PhoneBindCallback;
import com.dalvevo.common.feature.phone.PhoneHelper;
import com.dalvevo.common.feature.phone.PhoneStateCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;
import com.dalvevo.util.LogUtil;

public class TwPhone implements IPhone {

    private static final String TAG = TwPhone.class.getSimpleName();

    @Override
    public void phoneBind(final Activity activity, final String userId, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");
        // The outcome arrives only when the page calls back on close; phoneBind itself returns
        // without reporting anything.
        TwEntrance.startPersonPage(activity, new OnPageCloseCallBack() {
            @Override
            public void callBack() {
                LogUtil.i(TAG, "startPersonPage: callBack!");
                TwPhone.this.phoneCheck(activity, userId, callback);
            }
        });
    }

    @Override
    public void phoneCheck(final Activity activity, final String userId, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");
        // Returns silently when there is no callback; activity and userId go to PhoneHelper
        // without any checks here.
        if (callback == null) {
            return;
        }
        PhoneHelper.checkPhoneStateByUserId(activity, userId, new PhoneStateCallback() {
            @Override
            public void isAuthPhone(final boolean isPhone) {
                if (isPhone) {
                    callback.onResult(EsdkPhoneCallback.BOUND,"Phone is Auth");
                }else{
                    callback.onResult(EsdkPhoneCallback.UNBOUND,"Phone is not Auth");
                }
            }

            @Override
            public void checkFail(final String errMsg) {
                callback.onResult(EsdkPhoneCallback.ERROR, errMsg);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called");
    }

    @Override
    public void sendVerificationCode(Activity activity, String phoneNumber, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "SendVerificationCode: Called");
        PhoneHelper.getVerifyCodeAuthPhone(activity, phoneNumber, "", new PhoneBindCallback() {
            @Override
            public void onResult(String code, String message) {
                LogUtil.i(TAG, "SendVerificationCode onResult: " + code + " , " + message);
                // Only the exact code "e1000" counts as success; any other code, including null,
                // maps to FAILED, and PhoneHelper's message is passed through either way.
                if ("e1000".equals(code)) {
                    callback.onResult(EsdkPhoneCallback.SUCCESS, message);
                } else {
                    callback.onResult(EsdkPhoneCallback.FAILED, message);
                }
            }
        });
    }

    @Override
    public void phoneBindWithVerificationCode(Activity activity, String phoneNumber, String vcode, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");
        // Binding needs the stored login, whose user id and access token are sent along with the
        // number and code; a missing login fails without calling PhoneHelper.
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (authEntity == null) {
            LogUtil.i(TAG, "phoneBindWithVerificationCode: Failed to Bind Phone before Login!");
            //没有登陆或loginId、token信息丢失
            if (callback != null) {
                callback.onResult(EsdkPhoneCallback.FAILED, "Failed to Bind Phone before Login");
            }
        } else {
            // phoneNumber and vcode are forwarded unchanged, with no format checks in this class.
            PhoneHelper.bindPhoneWithUid(activity, authEntity.getUserId(), authEntity.getAccessToken(), phoneNumber, vcode, new PhoneBindCallback() {
                @Override
                public void onResult(String code, String message) {
                    LogUtil.i(TAG, "bindPhoneByVcode onResult: " + code + " , " + message);
                    if ("e1000".equals(code)) {
                        // Uses the same mapping as sendVerificationCode: "e1000" gives SUCCESS,
                        // anything else gives FAILED.
                        callback.onResult(EsdkPhoneCallback.SUCCESS, message);
                    } else {
                        callback.onResult(EsdkPhoneCallback.FAILED, message);
                    }
                }
            });
        }
    }
}
