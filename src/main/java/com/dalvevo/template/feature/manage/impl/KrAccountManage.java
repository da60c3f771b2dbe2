/*
 * Korean-region account management. userCenter gathers the saved login and role state from
 * AccountTemplate and RoleTemplate into a UserRoleBean, then opens KrEntrance's user center and
 * relays its events back. Unbinding and inherit codes are not supported and fail immediately. The
 * user center therefore depends on a completed login and role login having stored their data
 * first.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.login.bean.ManageGameMessageBean;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class KrAccountManage implements IAccountManage {

    private String TAG = KrAccountManage.class.getSimpleName();

    @Override
    public void userCenter(Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        final EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
        // Both login info and role info are required; if either is missing, the caller gets
        // onError and KrEntrance is never called.
        if (loginInfo == null || roleInfo == null) {
            LogUtil.w(TAG, "manage: finish login(role login) step before manage in kr!");
            callback.onError("Empty Role Info Error");
            return;
        }

        // User id, sign and timestamp come from the stored login auth entity; the server and role
        // fields below come from the stored role entity.
        UserRoleBean roleBean = new UserRoleBean();
        roleBean.setUserId(loginInfo.getUserId());
        roleBean.setLoginSign(loginInfo.getSign());
        roleBean.setLoginTime(loginInfo.getTimestamp());

        // The login result is optional: when it is null, the bean's login type is left unset while
        // every other field is still filled.
        EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (loginResult != null) {
            roleBean.setLoginType(loginResult.getLoginType());
        }
        roleBean.setServerCode(roleInfo.getServerCode());
        roleBean.setServerName(roleInfo.getServerName());
        roleBean.setRoleId(roleInfo.getRoleId());
        roleBean.setRoleName(roleInfo.getRoleName());
        roleBean.setRoleLevel(roleInfo.getRoleLevel());
        roleBean.setVipLevel(roleInfo.getVipLevel());
        // Logout and finish are forwarded as-is; callback must be non-null, since it is called
        // directly.
        KrEntrance.userCenter(activity, roleBean, new ManageListener() {
            @Override
            public void onLogout() {
                callback.onLogout();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCallGame(ManageGameMessageBean messageBean) {
                // Only NAVER_GAME messages are passed on, rebuilt as the template's own entity
                // with the same text; messages from any other source are dropped without notice.
                if (messageBean.getMessageSource() == ManageGameMessageBean.MessageSource.NAVER_GAME) {
                    EsdkManageGameMessageEntity entity = new EsdkManageGameMessageEntity(
                            EsdkManageGameMessageEntity.MessageSource.NAVER_GAME,
                            messageBean.getMessage()
                    );
                    callback.onCallGame(entity);
                }
            }
        });
    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        LogUtil.w(TAG, "unbindAccount: Kr Account is not support unbindAccount module!");
        // Fails before returning, with the same text as the warning log; callback must be
        // non-null.
        callback.unbindFailed(
                "unbindAccount: Kr Account is not support unbindAccount module!");
    }

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        LogUtil.w(TAG, "getInheritCode: Kr Account is not support getInheritCode module!");
        // Same pattern as unbindAccount: the failure is delivered synchronously and never reaches
        // KrEntrance.
        callback.onFailed(
                "getInheritCode: Kr Account is not support getInheritCode module!");
    }
}
