/*
 * Static entry points for account features: phone binding and verification, a red-point count,
 * third-party platform binding and bind-state checks. The four phone methods wrap the caller's
 * callback to log code and message and to skip a null callback. Each then records an EApm event
 * right after starting the request, not after the result arrives. redPoint signs its query with
 * the stored login info and reports 0 when there is none or on error. The third-party and
 * bind-check methods pass the caller's callback through untouched and record an EApm event.
 */
package com.dalvevo.template.customize;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.contract.RedPointCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.check.CheckTemplate;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.customize.phone.PhoneTemplate;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.template.customize.third.ThirdPlatformTemplate;
import com.dalvevo.template.test.EApm;
import com.dalvevo.util.LogUtil;

public class CustomizeTemplate {

    private static final String TAG = CustomizeTemplate.class.getSimpleName();

    /**
     * 绑定手机
     */
    public static void phoneBind(final Activity activity, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");
        // The wrapper only logs and forwards; a null callback still lets the bind proceed, and the
        // result is simply discarded.
        PhoneTemplate.getInstance().phoneBind(activity, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtil.i(TAG, "phoneBind->onResult code: " + code);
                LogUtil.i(TAG, "phoneBind->onResult msg: " + msg);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
        // Runs as soon as phoneBind returns, so the event is recorded on every call whatever the
        // outcome.
        EApm.Api.phoneBind(activity);
    }


    /**
     * 手机认证
     */
    public static void phoneCheck(final Activity activity, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");
        PhoneTemplate.getInstance().phoneCheck(activity, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtil.i(TAG, "phoneCheck->onResult code: " + code);
                LogUtil.i(TAG, "phoneCheck->onResult msg: " + msg);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
        EApm.Api.phoneCheck(activity);
    }


    /**
     * 发送绑定验证码
     */
    public static void sendVerificationCode(final Activity activity, final String phoneNumber, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "sendVerificationCode: Called");
        // phoneNumber is passed on unchanged; no format check is done at this level.
        PhoneTemplate.getInstance().sendVerificationCode(activity, phoneNumber, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtil.i(TAG, "sendVerificationCode->onResult code: " + code);
                LogUtil.i(TAG, "sendVerificationCode->onResult msg: " + msg);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
        EApm.Api.sendVerificationCode(activity);
    }


    /**
     * 使用验证码绑定手机号
     */
    public static void phoneBindWithVerificationCode(final Activity activity, final String phoneNumber, final String code, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");
        PhoneTemplate.getInstance().phoneBindWithVerificationCode(activity, phoneNumber, code, new EsdkPhoneCallback() {
            // The callback's int parameter code shadows the outer verification-code String code,
            // so inside onResult code is the result code.
            @Override
            public void onResult(int code, String msg) {
                LogUtil.i(TAG, "phoneBindWithVerificationCode->onResult code: " + code);
                LogUtil.i(TAG, "phoneBindWithVerificationCode->onResult msg: " + msg);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
        EApm.Api.phoneBindWithVerificationCode(activity);
    }


    /**
     * 红点查询
     */
    public static void redPoint(final Activity activity, final EsdkRedPointCallback callback) {
        LogUtil.i(TAG, "redPoint: Called!");

        // Supplies the userId, sign and timestamp that the red-point query needs.
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        // Not logged in gives 0 without calling PlatformHelper. The callback is invoked without a
        // null check, so it must be non-null.
        if (loginInfo == null) {
            LogUtil.i(TAG, "redPoint->onResult: 0");
            callback.onResult(0);
            return;
        }
        PlatformHelper.getRedPoint(activity, loginInfo.getUserId(), loginInfo.getSign(), loginInfo.getTimestamp(), new RedPointCallback() {
            @Override
            public void onSuccess(int redPoint) {
                LogUtil.i(TAG, "redPoint->onResult: " + redPoint);
                callback.onResult(redPoint);
            }

            @Override
            public void onError() {
                LogUtil.i(TAG, "redPoint->onResult: 0");
                callback.onResult(0);
            }
        });

    }


    /**
     * 第三方平台绑定
     */
    public static void bindThirdPlatform(final Activity activity, final EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");
        // The caller's callback goes straight to ThirdPlatformTemplate with no logging wrapper or
        // null check here.
        ThirdPlatformTemplate.bindThirdPlatform(activity, callback);
        EApm.Api.accountBind(activity);
    }


    /**
     * 第三方平台是否绑定
     */
    public static void checkHasBindThirdPlatform(final Activity activity, final EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "checkHasBindThirdPlatform: Called!");
        ThirdPlatformTemplate.checkHasBindThirdPlatform(activity, callback);
        // checkHasBindThirdPlatform, checkMacHasBound and checkEfunBindState all record the same
        // accountCheck event.
        EApm.Api.accountCheck(activity);
    }


    /**
     * 校验设备是否在绑定平台下已被绑定
     */
    public static void checkMacHasBound(final Activity activity, final EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {
        LogUtil.i(TAG, "checkMacHasBound: Called!");
        ThirdPlatformTemplate.checkMacHasBound(activity, callback);
        EApm.Api.accountCheck(activity);
    }


    /**
     * 校验Efun绑定状态
     */
    public static void checkEfunBindState(final Activity activity, final EsdkCheckBindCallback callback) {
        LogUtil.i(TAG, "checkEfunBindState: Called!");
        // Delegates to the CheckTemplate singleton, passing the callback as given.
        CheckTemplate.getInstance().checkEfunBindState(activity, callback);
        EApm.Api.accountCheck(activity);
    }

}
