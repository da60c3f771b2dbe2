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

/**
 * Launches the TW platform from stored login and role data.
 */
public class TwPlatform implements IPlatform {

    private static final String TAG = TwPlatform.class.getSimpleName();

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");

        PlatformEntity mPlatformEntity = new PlatformEntity();
        // Login info, login result and role info must all be present; on the first null the method
        // warns and returns, leaving the platform unstarted.
        EsdkLoginAuthEntity mLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (mLoginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        // Unlike AePlatform, only the game code comes from config here; app key, area and language
        // are not set.
        mPlatformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        mPlatformEntity.setUid(mLoginAuthEntity.getUserId());
        mPlatformEntity.setSign(mLoginAuthEntity.getSign());
        mPlatformEntity.setTimestamp(mLoginAuthEntity.getTimestamp());
        EsdkLoginResult mLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (mLoginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        mPlatformEntity.setLoginType(mLoginResult.getLoginType());

        EsdkRoleEntity mRoleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (mRoleEntity == null) {
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        mPlatformEntity.setServerCode(mRoleEntity.getServerCode());
        mPlatformEntity.setRoleId(mRoleEntity.getRoleId());
        mPlatformEntity.setRoleName(mRoleEntity.getRoleName());
        mPlatformEntity.setEfunLevel(mRoleEntity.getRoleLevel());
        // Placement is on the right only for an exact "Y" under "isRight"; an absent key defaults
        // to "N".
        if (mRoleEntity.getExtraInfo().getString("isRight", "N").equals("Y")) {
            mPlatformEntity.setShowOnRight(true);
        } else {
            mPlatformEntity.setShowOnRight(false);
        }
        TwEntrance.startPlatform(activity, mPlatformEntity);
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

    /**
     * Does nothing and never invokes the callback.
     */
    @Override
    public void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
    }
}
