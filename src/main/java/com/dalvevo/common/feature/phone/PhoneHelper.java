/*
 * Static helpers that wrap LoginModel requests for phone binding: checking whether a user already
 * has a bound phone, requesting an SMS verification code, and binding a phone to a uid. Each
 * request passes a fixed tag (173, 174 or 175), and its ModelCallback ignores any result whose tag
 * does not match. The verification-code request can loop: when the server asks for a behavior
 * check, showBehavior opens a captcha dialog, and a successful captcha calls
 * getVerifyCodeAuthPhone again with the returned token. Server codes and messages are passed to
 * the caller unchanged, and "0" marks failures detected locally.
 */
package com.dalvevo.common.feature.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.common.feature.bean.CommonBean;
import com.dalvevo.common.login.bean.VerifyCodeBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PhoneHelper {
    private static final String TAG = PhoneHelper.class.getSimpleName();

    /**
     * Description: Interface to validate user  is bind phone number.
     */
    public static void checkPhoneStateByUserId(final Context context, String userId, final PhoneStateCallback callback) {
        LogUtil.i(TAG, "checkPhoneStateByUserId: Called!");
        // Only code 1000 counts as success; any other code passes the raw data to checkFail.
        LoginModel.assistValidateUserMessage(context, 173, userId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (173 == tag) {
                    LogUtil.i(TAG, "checkPhoneStateByUserId code: " + code);
                    LogUtil.i(TAG, "checkPhoneStateByUserId onModelResult: " + data);
                    if (code == 1000) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String isAuthPhone = object.optString("isAuthPhone");
                            if (null != callback) {
                                // Only the string "1" means a phone is bound, so a missing or
                                // different isAuthPhone value reports false.
                                callback.isAuthPhone("1".equals(isAuthPhone));
                            }
                        } catch (Exception e) {
                            // If the success payload is not valid JSON, the raw data is sent to
                            // checkFail, just as a non-1000 code is.
                            LogUtil.w(TAG, "Exception while checkPhoneStateByUserId ", e);
                            if (null != callback) {
                                callback.checkFail(data);
                            }
                        }
                    } else {
                        if (null != callback) {
                            callback.checkFail(data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Description:Interface to get verification code.
     */
    public static void getVerifyCodeAuthPhone(final Context context, final String phone, String token, final PhoneBindCallback callback) {
        LogUtil.i(TAG, "getVerifyCodeAuthPhone: Called!");
        // sendNum is always sent, while a token is added only on the retry that follows a
        // successful captcha; the first call passes none.
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", phone);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(context, 174, "authPhone", params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (174 == tag) {
                    VerifyCodeBean bean = GsonUtil.fromJson(data, VerifyCodeBean.class);
                    if (callback == null) {
                        // With no callback the result cannot be delivered, so only a short toast
                        // is shown and the response is discarded.
                        Toast.makeText(context, "Callback is null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bean == null) {
                        // An unparsable response is reported as code "0" with a fixed message.
                        callback.onResult("0", "Failed to get verification code!");
                        return;
                    }
                    // 需要行为验证时先弹出验证框
                    if ("eaa081".equals(bean.getCode()) && bean.getData() != null) {
                        // The captcha dialog is opened only when the response also carries data
                        // holding the transfer URL; any other code, including a repeated request
                        // that succeeds, goes straight to the callback.
                        showBehavior(context, bean.getData().getTransferURL(), phone, callback);
                    } else {
                        callback.onResult(bean.getCode(), bean.getMessage());
                    }
                }
            }
        });
    }


    private static void showBehavior(final Context context, String url, final String phone, final PhoneBindCallback callback) {
        // The context is cast to Activity here, so getVerifyCodeAuthPhone may reach this point
        // only with an Activity context.
        BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog((Activity) context, "EFUN_PHONE_MESSAGE", url, phone, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String token) {
                // The retry reuses the same phone and callback, so the caller ultimately receives
                // one result for the whole code request.
                getVerifyCodeAuthPhone(context, phone, token, callback);
            }

            @Override
            public void onFailed() {
                // If the captcha is not completed, the caller gets the same code "0" message as
                // for an unparsable response.
                callback.onResult("0", "Failed to get verification code!");
            }
        });
        dialog.show();
    }

    public static void bindPhoneWithUid(final Context context, String uid, String inputPhone, String verifyCode, String token, final PhoneBindCallback callback) {
        LogUtil.i(TAG, "bindPhoneWithUid: Called!");
        LoginModel.bindPhoneWithUid(context, 175, uid, inputPhone, verifyCode, token, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (175 == tag) {
                    CommonBean bean = GsonUtil.fromJson(data, CommonBean.class);
                    // Server codes pass through as they are; a null bean becomes code "0", and
                    // with a null callback the result is dropped silently.
                    if (bean != null && callback != null) {
                        callback.onResult(bean.getCode(), bean.getMessage());
                    } else if (callback != null) {
                        callback.onResult("0", "Failed to bind phone!");
                    }
                }
            }
        });
    }

}
