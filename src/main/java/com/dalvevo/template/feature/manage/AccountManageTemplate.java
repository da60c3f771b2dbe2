/*
 * Static entry point for account management: each public call builds a fresh IAccountManage,
 * picked by the configured region, and delegates to it. TW/QTW, KR/COC and JP/QJP map to their own
 * implementations. Any other region, or a failure during selection, yields DefaultAccountManage,
 * which reports every call as unsupported through its callback. Nothing is cached, so each call
 * reads the region again.
 */
package com.dalvevo.template.feature.manage;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.manage.impl.DefaultAccountManage;
import com.dalvevo.template.feature.manage.impl.JpAccountManage;
import com.dalvevo.template.feature.manage.impl.KrAccountManage;
import com.dalvevo.template.feature.manage.impl.TwAccountManage;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class AccountManageTemplate {
    private static final String TAG = AccountManageTemplate.class.getSimpleName();

    /**
     * Never returns null: every branch, including both catch blocks, assigns an implementation.
     */
    private static IAccountManage create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        IAccountManage accountManage = null;
        try {
            String region = ConfigUtil.getRegion(context);
            // Comparison is exact and case-sensitive, and putting the constant first keeps a null
            // region from throwing; a null region falls through to the default.
            if ("TW".equals(region) || "QTW".equals(region)) {
                // Calling the region SDK's version() before constructing the implementation loads
                // that SDK class, so a missing SDK surfaces here as NoClassDefFoundError and is
                // handled below.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                accountManage = new TwAccountManage();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                accountManage = new KrAccountManage();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                accountManage = new JpAccountManage();
            } else {
                accountManage = new DefaultAccountManage();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
            accountManage = new DefaultAccountManage();
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
            accountManage = new DefaultAccountManage();
        }
        return accountManage;
    }

    /**
     * (1) 个人信息管理
     */
    public static void userCenter(final Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        // Wraps the caller's callback only to log each event before forwarding it unchanged;
        // callback must be non-null, since every method calls it directly.
        EsdkManageCallback manageCallback = new EsdkManageCallback() {
            @Override
            public void onLogout() {
                LogUtil.i(TAG, "manage->onLogout: Called!");
                callback.onLogout();
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "manage->onFinish: Called!");
                callback.onFinish();
            }

            @Override
            public void onError(String message) {
                LogUtil.w(TAG, "manage->onError: " + message);
                callback.onError(message);
            }

            @Override
            public void onCallGame(EsdkManageGameMessageEntity entity) {
                LogUtil.i(TAG, "manage->onCallGame: Called!");
                callback.onCallGame(entity);
            }
        };
        create(activity).userCenter(activity, manageCallback);
    }

    /**
     * Unlike userCenter, the callback is passed through unwrapped, so results are not logged at
     * this level.
     */
    public static void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        create(activity).getInheritCode(activity, callback);
    }

    public static void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        create(activity).unbindAccount(activity, callback);
    }
}
