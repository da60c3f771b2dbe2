/*
 * Role hooks that set up the platform through TwEntrance on init, show it with PlatformTemplate on
 * login and destroy it on logout; upgrade and event only log. The role entity is never read, so it
 * may be null.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwFunctionRole implements IRole {

    private String TAG = TwFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        // This is the only step in which this class differs from AeFunctionRole, whose init
        // performs no platform setup.
        TwEntrance.initPlatform(activity);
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
