/*
 * Bridges two ESDK customize calls, the MAC binding check and third-party binding, to the caller's
 * callbacks. Each public method passes the activity to ESDK.customize() and reports the
 * asynchronous result to at most one listener: the EfunBindResultCallback when it is non-null,
 * otherwise the EfunBindCallback, otherwise nobody. The result callback gets success as code 1 and
 * failure as code 2 through onBindCallback. The code-style callback gets 4 on success and 5 with
 * the message on failure.
 */
package com.talnora.sdk.entrance.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.entrance.entity.EfunAccountExpandsEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.customize.contract.EsdkAccountExpandsEntity;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AeBindHelper {
    private static final String TAG = AeBindHelper.class.getSimpleName();

    /**
     * 绑定检查
     *
     * @param activity Activity
     * @param callback EfunBindCallback
     * @param resultCallback EfunBindResultCallback
     */
    public static void checkMacHasBound(final Activity activity, final EfunBindCallback callback,
                                        final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "checkMacHasBound is called!");

        ESDK.customize().checkMacHasBound(activity, new EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback() {
            @Override
            public void onSuccess(EsdkBindResultEntity esdkBindResultEntity) {

                // The result callback wins when both are given; the code-style callback is only
                // used when it is null.
                if (null != resultCallback) {
                    List<EfunAccountExpandsEntity> accountExpands = new ArrayList<>();
                    // Each platform/name pair is copied into an EfunAccountExpandsEntity, so
                    // callers get the Efun type rather than the ESDK one.
                    for (EsdkAccountExpandsEntity expandsEntity : esdkBindResultEntity.getAccountExpands()) {
                        String platform = expandsEntity.getPlatform();
                        String name = expandsEntity.getName();
                        accountExpands.add(new EfunAccountExpandsEntity(platform, name));
                    }
                    // Code 1 with an empty message marks success. getThirdPlatform fills the
                    // platform list and getBindingInfo fills the binding-info list, in that
                    // argument order.
                    EfunBindResultEntity bindResultEntity =
                            new EfunBindResultEntity(
                                    1,
                                    "",
                                    esdkBindResultEntity.isBindAccount(),
                                    esdkBindResultEntity.isBindPhone(),
                                    esdkBindResultEntity.isBindThirdPlatform(),
                                    esdkBindResultEntity.getThirdPlatform(),
                                    esdkBindResultEntity.getBindingInfo(),
                                    accountExpands
                            );
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    // The code-style callback only learns the binding info, joined with commas:
                    // ["fb","google"] gives "fb,google", and null or empty gives "".
                    List<String> thirdPlatforms = esdkBindResultEntity.getBindingInfo();
                    String platStr = "";
                    if (thirdPlatforms != null && thirdPlatforms.size() > 0) {
                        platStr = TextUtils.join(",", thirdPlatforms);
                    }
                    callback.onBindResult(4, platStr);
                }
            }

            @Override
            public void onFailed(String result) {
                if (null != resultCallback) {
                    onBindCallback(result, resultCallback);
                } else if (null != callback) {
                    callback.onBindResult(5, result);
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
                    List<String> thirdPlatforms = new ArrayList<>();
                    List<String> bindingInfo = new ArrayList<>();
                    List<EfunAccountExpandsEntity> accountExpands = new ArrayList<>();
                    // Success carries code 1 with all flags false and three new empty lists.
                    EfunBindResultEntity bindResultEntity = new EfunBindResultEntity(1, "", false,
                            false, false, thirdPlatforms, bindingInfo, accountExpands);
                    resultCallback.onBindResult(bindResultEntity);
                } else if (null != callback) {
                    callback.onBindResult(4, "");
                }
            }

            @Override
            public void onFailed(String result) {
                if (null != resultCallback) {
                    onBindCallback(result, resultCallback);
                } else if (null != callback) {
                    callback.onBindResult(5, result);
                }
            }
        });
    }

    /**
     * Builds the failure result: code 2, the ESDK message, all flags false, and empty lists so
     * readers never get null lists.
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
