/*
 * Starts and drives the TW region platform. It builds a PlatformEntity from stored login info,
 * login result and role data, then passes it to TwEntrance. create depends on both account and
 * role login having finished; a missing record logs a warning and stops before TwEntrance is
 * called. The other lifecycle methods forward to TwEntrance, and module only logs.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.pf.EsdkPlatformModule;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class TwPlatform implements IPlatform {

    private static final String TAG = TwPlatform.class.getSimpleName();

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");

        PlatformEntity platformEntity = new PlatformEntity();
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        // Unlike the AE path, only the game code comes from config; app key, area, language and
        // platform type are not set.
        platformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        platformEntity.setUid(loginAuthEntity.getUserId());
        platformEntity.setSign(loginAuthEntity.getSign());
        platformEntity.setTimestamp(loginAuthEntity.getTimestamp());
        EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
        // This check follows setters already applied, so an early return discards the partly
        // filled entity.
        if (loginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        platformEntity.setLoginType(loginResult.getLoginType());

        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleEntity == null) {
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        platformEntity.setServerCode(roleEntity.getServerCode());
        platformEntity.setRoleId(roleEntity.getRoleId());
        platformEntity.setRoleName(roleEntity.getRoleName());
        platformEntity.setEfunLevel(roleEntity.getRoleLevel());
        // Exactly Y selects the right side; any other value, or the N default when the key is
        // absent, sets showOnRight to false.
        if (roleEntity.getExtraInfo().getString("isRight", "N").equals("Y")) {
            platformEntity.setShowOnRight(true);
        } else {
            platformEntity.setShowOnRight(false);
        }
        TwEntrance.startPlatform(activity, platformEntity);
    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        TwEntrance.destroyPlatform(activity);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        TwEntrance.resumePlatform(activity);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        TwEntrance.pausePlatform(activity);
    }

    @Override
    public void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
    }
}
