/*
 * Role hooks that only log, except login and logout, which show and destroy the platform view
 * through PlatformTemplate for the given Activity. The role entity is accepted but never read, so
 * a null entity does not affect these calls.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class AeFunctionRole implements IRole {

    private String TAG = AeFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity esdkRole) {
        LogUtil.i(TAG, "login: Called!");
        PlatformTemplate.showPlatform(activity);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity esdkRole) {
        LogUtil.i(TAG, "logout: Called!");
        PlatformTemplate.destroyPlatform(activity);
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity esdkRole) {
        LogUtil.i(TAG, "upgrade: Called!");
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity esdkRole, String key) {
        LogUtil.i(TAG, "event: Called!");
    }
}
