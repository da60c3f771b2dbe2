/*
 * Fetches the user's third-party platform info through TwLoginHelper and turns it into an
 * EsdkBindResultEntity holding three flags and the platform list. No request is made when the
 * callback is null, since nothing could receive the result. A null response goes through the same
 * onFailed path as a helper failure, so the caller sees a single failure channel.
 */
package com.dalvevo.template.customize.check.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.login.TwLoginHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;
import com.dalvevo.template.customize.phone.impl.TwPhone;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TwCheck implements ICheck {

    private static final String TAG = TwPhone.class.getSimpleName();

    @Override
    public void checkEfunBindState(final Activity activity, String userId, String accessToken, final EsdkCheckBindCallback callback) {
        LogUtil.i(TAG, "TwCheck: Called!");
        if (callback == null) {
            return;
        }
        // 三步判断，关联，手机号，账号
        TwLoginHelper.getUserThirdPlatInfoByUserId(activity, userId, accessToken, new TwLoginHelper.Callback() {
            @Override
            public void onSuccess(BaseUserInfoResponse.BaseUserInfoBean response) {
                if (response != null) {
                    boolean isBindAccount = response.isBindEfun();
                    boolean isBindPhone = !TextUtils.isEmpty(response.getTelephone());
                    boolean isBindThirdPlatform = false;
                    List<String> thirdPlatform = response.getUserThirdPlatforms();
                    // The third-party flag is false when the list is null, empty, or holds only
                    // the platform the user is currently logged in with; for example, with current
                    // platform "fb", ["fb"] gives false, while ["google"] or ["fb","google"] give
                    // true.
                    if (thirdPlatform != null && thirdPlatform.size() > 0) {
                        // 不包含自己则提示已绑定关数
                        String currentPlatform = response.getThirdPlatform();
                        if (thirdPlatform.size() == 1 && thirdPlatform.contains(currentPlatform)) {
                            // do nothing, default is false
                        } else {
                            isBindThirdPlatform = true;
                        }
                    } else {
                        isBindThirdPlatform = false;
                    }
                    // Replaced with an empty list so the result's platform list is never null;
                    // bindingInfo and accountExpands stay null under the four-argument
                    // constructor.
                    if (thirdPlatform == null) {
                        thirdPlatform = new ArrayList<>();
                    }
                    EsdkBindResultEntity entity = new EsdkBindResultEntity(isBindAccount,
                            isBindPhone, isBindThirdPlatform, thirdPlatform);
                    callback.onSuccess(entity);
                } else {
                    onFailed("response data is null!");
                }
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}
