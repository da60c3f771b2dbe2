/*
 * Bridges the ESDK phone check, phone binding and verification-code flows to the caller's
 * callbacks. Each public method calls ESDK.customize() with an EsdkPhoneCallback. The raw ESDK
 * code goes unchanged to the EfunBindCallback. When an EfunBindResultCallback is supplied it takes
 * precedence, and the code is folded into 1 (success) or 2 (failure) inside an
 * EfunBindResultEntity. The public two-callback onBindCallback lets callers report a failure
 * through the same routing without an ESDK call.
 */
package com.talnora.sdk.entrance.helper;

import android.app.Activity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.entrance.entity.EfunAccountExpandsEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

public class PhoneBindHelper {
    private static final String TAG = PhoneBindHelper.class.getSimpleName();

    /**
     * 手机检查 判断手机状态。
     *
     * @param activity Activity
     * @param callback EfunBindCallback
     * @param resultCallback bindResultCallback
     */
    public static void phoneCheck(final Activity activity, final EfunBindCallback callback,
                                  final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "phoneCheck is called!");

        ESDK.customize().phoneCheck(activity, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String result) {
                // The initial 2 is only a default; the branch below always overwrites it before
                // use.
                int resultCode = 2;
                if (null != resultCallback) {
                    // Codes 0 and 5 map to 2 and any other code maps to 1: e.g. code 3 gives 1 and
                    // code 5 gives 2.
                    if (code != 0 && 5 != code) {
                        resultCode = 1;
                    } else {
                        resultCode = 2;
                    }
                    boolean bindPhone = false;

                    // Only code 1 counts as a bound phone, so code 3 still reports success with
                    // bindPhone false.
                    if (1 == code) {
                        bindPhone = true;
                    }

                    EfunBindResultEntity bindResultEntity =
                            new EfunBindResultEntity(
                                    resultCode,
                                    result,
                                    false,
                                    bindPhone,
                                    false,
                                    new ArrayList<>(),
                                    new ArrayList<>(),
                                    new ArrayList<>()
                            );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    // The code-style callback gets the ESDK code and message untouched.
                    callback.onBindResult(code, result);
                }
            }
        });
    }

    /**
     * 绑定手机
     *
     * @param activity       Activity
     * @param callback       EfunBindCallback
     * @param resultCallback bindResultCallback
     */
    public static void phoneBind(final Activity activity, final EfunBindCallback callback,
                                 final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "phoneBind is called!");

        ESDK.customize().phoneBind(activity, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String result) {

                int resultCode = 2;
                if (null != resultCallback) {
                    // Same folding as phoneCheck: 0 and 5 give 2, other codes give 1, and only
                    // code 1 sets bindPhone.
                    if (code != 0 && 5 != code) {
                        resultCode = 1;
                    } else {
                        resultCode = 2;
                    }
                    boolean bindPhone = false;
                    if (1 == code) {
                        bindPhone = true;
                    }

                    EfunBindResultEntity bindResultEntity = new EfunBindResultEntity(
                            resultCode,
                            result,
                            false,
                            bindPhone,
                            false,
                            new ArrayList<>(),
                            new ArrayList<>(),
                            new ArrayList<>()
                    );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    callback.onBindResult(code, result);
                }
            }
        });
    }

    public static void sendVerificationCode(final Activity activity, String phone,
                                            final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "sendVerificationCode is called!");

        ESDK.customize().sendVerificationCode(activity, phone, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String result) {
                if (null != resultCallback) {
                    // Only code 4 counts as success here, e.g. 4 gives 1 and 0 gives 2; the result
                    // carries no flags.
                    int resultCode = 4 == code ? 1 : 2;
                    onBindCallback(resultCode, result, resultCallback);
                } else if (null != callback) {
                    callback.onBindResult(code, result);
                }
            }
        });
    }

    /**
     * 通过验证码绑定手机
     *
     * @param activity         Activity
     * @param verificationCode 验证码
     * @param callback         EfunBindCallback
     * @param resultCallback   bindResultCallback
     */
    public static void phoneBindWithVerificationCode(final Activity activity, String phone,
                                                     String verificationCode, final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode is called!");

        ESDK.customize().phoneBindWithVerificationCode(activity, phone, verificationCode, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String result) {
                if (null != resultCallback) {
                    // Same rule as sendVerificationCode: code 4 maps to 1 and any other code maps
                    // to 2.
                    int resultCode = 4 == code ? 1 : 2;
                    onBindCallback(resultCode, result, resultCallback);
                } else if (null != callback) {
                    callback.onBindResult(code, result);
                }
            }
        });
    }

    /**
     * Reports a generic failure, code 2 with an empty message, to whichever callback is set,
     * preferring the result callback.
     */
    public static void onBindCallback(EfunBindResultCallback resultCallback, EfunBindCallback callback) {
        if (null != resultCallback) {
            onBindCallback(2, "", resultCallback);
        } else if (null != callback) {
            callback.onBindResult(2, "");
        }
    }

    /**
     * Private overload that wraps a code and message in a result with all flags false and empty
     * lists.
     */
    private static void onBindCallback(int resultCode, String result,
                                       EfunBindResultCallback resultCallback) {
        resultCallback.onBindResult(new EfunBindResultEntity(
                resultCode,
                result,
                false,
                false,
                false,
                new ArrayList<String>(),
                new ArrayList<String>(),
                new ArrayList<EfunAccountExpandsEntity>()
        ));
    }
}
