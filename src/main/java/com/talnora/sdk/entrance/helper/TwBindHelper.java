/*
 * Bridges the ESDK bind-state check and phone binding to the caller's callbacks. Each method calls
 * ESDK.customize() and sends the asynchronous answer to the EfunBindResultCallback when it is
 * non-null, otherwise to the EfunBindCallback. The result callback receives the account, phone and
 * third-platform flags, while checkEfunBindState gives the code-style callback only 1 or 2.
 */
package com.talnora.sdk.entrance.helper;

import android.app.Activity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.entrance.entity.EfunAccountExpandsEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

public class TwBindHelper {
    private static final String TAG = TwBindHelper.class.getSimpleName();

    public static void checkEfunBindState(final Activity activity, final EfunBindCallback callback,
                                          final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "checkEfunBindState is called!");

        ESDK.customize().checkEfunBindState(activity, new EsdkCheckBindCallback() {
            @Override
            public void onSuccess(EsdkBindResultEntity efunBindResultEntity) {
                if (null != resultCallback) {
                    // Copies the three flags and the third-platform list; the binding-info and
                    // account-expands lists are left empty.
                    EfunBindResultEntity bindResultEntity = new EfunBindResultEntity(
                            1,
                            "",
                            efunBindResultEntity.isBindAccount(),
                            efunBindResultEntity.isBindPhone(),
                            efunBindResultEntity.isBindThirdPlatform(),
                            efunBindResultEntity.getThirdPlatform(),
                            new ArrayList<>(),
                            new ArrayList<>()
                    );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    // Only the account flag decides the code: 1 when the account is bound and 2
                    // otherwise, even if a phone or third platform is bound.
                    if (efunBindResultEntity.isBindAccount()) {
                        callback.onBindResult(1, "");
                    } else {
                        callback.onBindResult(2, "");
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                if (null != resultCallback) {
                    onBindCallback(result, resultCallback);
                } else if (null != callback) {
                    // Failure also gives 2, but unlike the unbound case it passes along the ESDK
                    // message.
                    callback.onBindResult(2, result);
                }
            }
        });
    }

    /**
     * 绑定手机
     *
     * @param activity       activity
     * @param callback       bindCallback
     * @param resultCallback resultCallback
     */
    public static void phoneBind(final Activity activity, final EfunBindCallback callback,
                                 final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "phoneBind is called!");

        ESDK.customize().phoneBind(activity, new EsdkPhoneCallback() {
            @Override
            public void onResult(int code, String result) {
                int resultCode = 2;
                if (null != resultCallback) {
                    // Codes 0 and 5 map to 2 and any other code maps to 1. Only code 1 sets
                    // bindPhone, so e.g. code 2 gives success with bindPhone false.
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
                    // The code-style callback receives the ESDK code and message unchanged.
                    callback.onBindResult(code, result);
                }
            }
        });
    }

    /**
     * Failure result: code 2, the ESDK message, all flags false, empty lists.
     */
    private static void onBindCallback(String result, EfunBindResultCallback bindResultCallback) {
        bindResultCallback.onBindResult(new EfunBindResultEntity(
                2,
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
