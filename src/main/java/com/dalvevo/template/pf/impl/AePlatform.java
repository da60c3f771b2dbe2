/*
 * Starts and drives the AE region platform. It builds an AePlatformEntity from stored login info,
 * login result, role data and app config, then hands it to AeEntrance. create must run after both
 * account login and role login have finished; if any of the three records is missing, it logs a
 * warning and returns without starting anything. destroy, resume and pause forward straight to
 * AeEntrance, and module only logs.
 */
package com.dalvevo.template.pf.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.ae.pf.entrance.AePlatformEntity;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.pf.EsdkPlatformModule;
import com.dalvevo.template.pf.IPlatform;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class AePlatform implements IPlatform {

    private static final String TAG = AePlatform.class.getSimpleName();

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");

        AePlatformEntity aePlatformEntity = new AePlatformEntity();
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        // Each null check returns early, so a partly filled entity is dropped rather than passed
        // on.
        if (loginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        aePlatformEntity.setUid(loginAuthEntity.getUserId());
        aePlatformEntity.setSign(loginAuthEntity.getSign());
        aePlatformEntity.setTimestamp(loginAuthEntity.getTimestamp());

        EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (loginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        aePlatformEntity.setLoginType(loginResult.getLoginType());

        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleEntity == null) {
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        aePlatformEntity.setServerCode(roleEntity.getServerCode());
        aePlatformEntity.setRoleId(roleEntity.getRoleId());
        // The credit id is copied from the role id set just above, so both hold the same value.
        aePlatformEntity.setCreditId(aePlatformEntity.getRoleId());
        aePlatformEntity.setRoleName(roleEntity.getRoleName());
        aePlatformEntity.setEfunLevel(roleEntity.getRoleLevel());

        aePlatformEntity.setAppKey(ConfigUtil.getAppkey(activity));
        aePlatformEntity.setArea(ConfigUtil.getPlatform(activity));
        aePlatformEntity.setPayFrom("efun");
        aePlatformEntity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        aePlatformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        aePlatformEntity.setLanguage(ConfigUtil.getSdkLanguage(activity));
        // Only an extra-info value of exactly Y sets the icon to the right; if the key is absent,
        // the default N gives false.
        if (roleEntity.getExtraInfo().getString("isRight", "N").equals("Y")) {
            aePlatformEntity.setIconRight(true);
        } else {
            aePlatformEntity.setIconRight(false);
        }
        // This class keeps no fields, so destroy, resume and pause act only through AeEntrance and
        // not through any state held here.
        AeEntrance.startPlatform(activity, aePlatformEntity);
    }

    @Override
    public void destroy(Activity activity) {
        LogUtil.i(TAG, "destroy: Called!");
        AeEntrance.destroyPlatform(activity);
    }

    @Override
    public void resume(Activity activity) {
        LogUtil.i(TAG, "resume: Called!");
        AeEntrance.resumePlatform(activity);
    }

    @Override
    public void pause(Activity activity) {
        LogUtil.i(TAG, "pause: Called!");
        AeEntrance.pausePlatform(activity);
    }

    @Override
    public void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
    }
}
