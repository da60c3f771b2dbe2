/*
 * Taiwan-region account management. The user center opens through TwEntrance.startAccountManager,
 * and its logout and finish events are relayed to the caller. Unbinding and inherit codes are
 * unsupported and fail at once with a message.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.login.bean.ManageGameMessageBean;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwAccountManage implements IAccountManage {

    private String TAG = TwAccountManage.class.getSimpleName();

    @Override
    public void userCenter(Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        // Logout and finish are forwarded unchanged; callback must be non-null, since the listener
        // calls it directly.
        TwEntrance.startAccountManager(activity, new ManageListener() {
            @Override
            public void onLogout() {
                callback.onLogout();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            // Game messages from the manager are ignored, so the caller's onCallGame never fires
            // for this region.
            @Override
            public void onCallGame(ManageGameMessageBean messageBean) {
                // tw do not have this function
            }
        });

    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        LogUtil.w(TAG, "unbindAccount: Tw Account is not support unbindAccount module!");
        // The failure is delivered synchronously inside this call, with the same text as the
        // warning; callback must be non-null.
        callback.unbindFailed("unbindAccount: Tw Account is not support unbindAccount module!");
    }

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        LogUtil.w(TAG, "getInheritCode: Tw Account is not support getInheritCode module!");
        // Same pattern as unbindAccount: the failure is delivered before the method returns.
        callback.onFailed(
                "getInheritCode: Tw Account is not support getInheritCode module!");
    }
}
