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

/**
 * Launches the AE platform from stored login and role data.
 */
public class AePlatform implements IPlatform {

    private static final String TAG = AePlatform.class.getSimpleName();

    @Override
    public void create(Activity activity) {
        LogUtil.i(TAG, "create: Called!");

        // Login info, login result and role info must all exist; if any is null, nothing starts
        // and the call returns quietly after a warning.
        AePlatformEntity mAePlatformEntity = new AePlatformEntity();
        EsdkLoginAuthEntity mLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (mLoginAuthEntity == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        mAePlatformEntity.setUid(mLoginAuthEntity.getUserId());
        mAePlatformEntity.setSign(mLoginAuthEntity.getSign());
        mAePlatformEntity.setTimestamp(mLoginAuthEntity.getTimestamp());

        EsdkLoginResult mLoginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (mLoginResult == null) {
            LogUtil.w(TAG, "create: finish login step before create platform!");
            return;
        }
        mAePlatformEntity.setLoginType(mLoginResult.getLoginType());

        EsdkRoleEntity mRoleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (mRoleEntity == null) {
            LogUtil.w(TAG, "create: finish role login step before create platform!");
            return;
        }
        mAePlatformEntity.setServerCode(mRoleEntity.getServerCode());
        mAePlatformEntity.setRoleId(mRoleEntity.getRoleId());
        // The credit id is set to the same value as the role id.
        mAePlatformEntity.setCreditId(mAePlatformEntity.getRoleId());
        mAePlatformEntity.setRoleName(mRoleEntity.getRoleName());
        mAePlatformEntity.setEfunLevel(mRoleEntity.getRoleLevel());

        mAePlatformEntity.setAppKey(ConfigUtil.getAppkey(activity));
        mAePlatformEntity.setArea(ConfigUtil.getPlatform(activity));
        // The pay source is a fixed "efun", not taken from config.
        mAePlatformEntity.setPayFrom("efun");
        mAePlatformEntity.setPlatformType(ConfigUtil.getAppPlatform(activity));
        mAePlatformEntity.setGameCode(ConfigUtil.getGameCode(activity));
        mAePlatformEntity.setLanguage(ConfigUtil.getSdkLanguage(activity));
        // The icon goes on the right only when the role's extra info holds exactly "Y" under
        // "isRight"; a missing key defaults to "N", so left.
        if (mRoleEntity.getExtraInfo().getString("isRight", "N").equals("Y")) {
            mAePlatformEntity.setIconRight(true);
        } else {
            mAePlatformEntity.setIconRight(false);
        }
        AeEntrance.startPlatform(activity, mAePlatformEntity);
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

    /**
     * Does nothing and never invokes the callback, so a caller waiting on it gets no answer.
     */
    @Override
    public void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback) {
        LogUtil.i(TAG, "module: Called!");
    }
}
