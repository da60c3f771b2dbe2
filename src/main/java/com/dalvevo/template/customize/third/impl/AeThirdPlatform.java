/*
 * Adapts the Ae entrance's account calls to the IThirdPlatform contract by turning its callbacks
 * into Esdk callbacks. bindThirdPlatform and checkMacHasBound share one guard order: a null
 * callback is only logged and the call returns, while a null activity is reported through the
 * callback's onFailed. checkMacHasBound turns the Ae user-info response into an
 * EsdkBindResultEntity, defaulting missing parts to false or to empty lists.
 */
package com.dalvevo.template.customize.third.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.MacHasBoundAccountCallback;
import com.dalvevo.template.customize.contract.EsdkAccountExpandsEntity;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.third.EsdkThirdPlatformCallback;
import com.dalvevo.template.customize.third.IThirdPlatform;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AeThirdPlatform implements IThirdPlatform {

    private static final String TAG = AeThirdPlatform.class.getSimpleName();

    @Override
    public void checkThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback) {
    }

    @Override
    public void bindThirdPlatform(Activity activity, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");
        // The callback is checked before the activity because a missing activity is reported
        // through this callback.
        if (callback == null) {
            LogUtil.w(TAG, "bindThirdPlatform: callback is null");
            return;
        }
        if (activity == null) {
            LogUtil.w(TAG, "bindThirdPlatform: activity is null");
            callback.onFailed("activity is null");
            return;
        }
        AeEntrance.bindAccount(activity, new MacBindAccountCallback() {
            @Override
            public void onSuccess() {
                // The Ae bind callback carries no login type or open id, so the Esdk callback
                // receives two empty strings.
                callback.onSuccess("","");
            }

            @Override
            public void onFail() {
                // The Ae failure callback carries no detail, so a fixed message is sent instead.
                callback.onFailed("onFail");
            }
        });
    }

    @Override
    public void checkMacHasBound(Activity activity, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback) {
        LogUtil.i(TAG, "checkMacHasBound: Called!");
        if (callback == null) {
            LogUtil.w(TAG, "checkMacHasBound: callback is null");
            return;
        }
        if (activity == null) {
            LogUtil.w(TAG, "checkMacHasBound: activity is null");
            callback.onFailed("activity is null");
            return;
        }
        AeEntrance.checkMacBind(activity, new MacHasBoundAccountCallback() {
            @Override
            public void onSuccess(BaseUserInfoResponse accountInfo) {
                // A null response or null data is not treated as a failure: the else branch still
                // calls onSuccess, with an entity that is all false and has empty lists.
                if (accountInfo != null && accountInfo.getData() != null) {
                    boolean bindEfun = accountInfo.getData().isBindEfun();
                    boolean hasPhone = !TextUtils.isEmpty(accountInfo.getData().getTelephone());

                    List<String> bindThirdPlatformList = null;
                    boolean hasBindGoogle = false;
                    if (accountInfo.getData().getUserThirdPlatforms() != null &&
                            accountInfo.getData().getUserThirdPlatforms().size() > 0) {
                        bindThirdPlatformList = accountInfo.getData().getUserThirdPlatforms();
                        String userThirdPlatform = accountInfo.getData().getThirdPlatform();

                        // A single bound platform only counts when the current login is not the mac login itself
                        if (bindThirdPlatformList.size() > 1) {
                            hasBindGoogle = true;
                        } else if (!"mac".equals(userThirdPlatform)) {
                            hasBindGoogle = true;
                        }
                    } else {
                        // An empty list stands in for a null or empty list, so the entity never
                        // receives null for this argument.
                        bindThirdPlatformList = new ArrayList<>();
                    }

                    // A null binding list is replaced by an empty one for the same reason.
                    List<String> bindPlatforms = accountInfo.getData().getBindingInfo();
                    if (bindPlatforms == null) {
                        bindPlatforms = new ArrayList<>();
                    }

                    List<BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean> expandsAll = accountInfo.getData().getAccountExpands();
                    List<EsdkAccountExpandsEntity> accountExpands = new ArrayList<>();
                    if (expandsAll != null && expandsAll.size() > 0) {
                        for (int i = 0; i < expandsAll.size(); i++) {
                            String loginType = expandsAll.get(i).getPlatform();
                            String openId = expandsAll.get(i).getName();
                            // Entries whose platform is null or empty are dropped, while an empty
                            // name is kept. Example: [("", "a"), ("p", "")] yields a single
                            // entity, ("p", "").
                            if (!TextUtils.isEmpty(loginType)) {
                                accountExpands.add(new EsdkAccountExpandsEntity(loginType, openId));
                            }
                        }
                    }

                    EsdkBindResultEntity bindResultEntity = new EsdkBindResultEntity(bindEfun, hasPhone,
                            hasBindGoogle, bindThirdPlatformList, bindPlatforms, accountExpands);
                    callback.onSuccess(bindResultEntity);
                } else {
                    EsdkBindResultEntity bindResultEntity = new EsdkBindResultEntity(false, false,
                            false, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                    callback.onSuccess(bindResultEntity);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // The Ae error message is passed on unchanged.
                callback.onFailed(errorMessage);
            }
        });
    }
}
