/*
 * Bridges the ESDK third-party binding check and binding flow to the caller's callbacks. When the
 * ESDK result arrives, each method reports to the EfunBindResultCallback if it is non-null,
 * otherwise to the EfunBindCallback, otherwise to no one. For the code-style callback, 1 means
 * bound and 2 means not bound or failed, always with an empty message.
 */
package com.talnora.sdk.entrance.helper;

import android.app.Activity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.entrance.entity.EfunAccountExpandsEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

public class JpBindHelper {
    private static final String TAG = JpBindHelper.class.getSimpleName();

    public static void checkHasBindThirdPlatform(final Activity activity, final EfunBindCallback callback,
                                                 final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "checkHasBindThirdPlatform is called!");

        ESDK.customize().checkHasBindThirdPlatform(activity, new EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback() {
            @Override
            public void onSuccess(boolean isHasBound) {
                if (null != resultCallback) {
                    // Only the third-platform flag carries information here; the account and phone
                    // flags stay false and all lists are empty.
                    EfunBindResultEntity bindResultEntity =
                            new EfunBindResultEntity(
                                    1,
                                    "",
                                    false,
                                    false,
                                    isHasBound,
                                    new ArrayList<>(),
                                    new ArrayList<>(),
                                    new ArrayList<>()
                            );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    // isHasBound true gives 1 and false gives 2.
                    if (isHasBound) {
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
                    // Failure reuses code 2 and drops the message, so a code-style caller sees the
                    // same value as for an unbound account.
                    callback.onBindResult(2, "");
                }
            }
        });
    }

    /**
     * 绑定三方平台
     *
     * @param activity       Activity
     * @param callback       EfunBindCallback
     * @param resultCallback bindResultCallback
     */
    public static void bindThirdPlatform(final Activity activity, final EfunBindCallback callback,
                                         final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "bindThirdPlatform is called!");

        ESDK.customize().bindThirdPlatform(activity, new EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback() {
            @Override
            public void onSuccess(String platform, String accountName) {
                if (null != resultCallback) {
                    // A successful bind sets only the third-platform flag to true; the platform
                    // and account name from ESDK are not copied into the result.
                    EfunBindResultEntity bindResultEntity =
                            new EfunBindResultEntity(
                                    1, "",
                                    false,
                                    false,
                                    true,
                                    new ArrayList<>(),
                                    new ArrayList<>(),
                                    new ArrayList<>()
                            );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    // Code 1 here matches the bound code that checkHasBindThirdPlatform reports.
                    callback.onBindResult(1, "");
                }
            }

            @Override
            public void onFailed(String result) {
                if (null != resultCallback) {
                    onBindCallback(result, resultCallback);
                } else if (null != callback) {
                    callback.onBindResult(2, "");
                }
            }
        });
    }

    /**
     * Failure result for the result callback: code 2 with the ESDK message and every flag false.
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
