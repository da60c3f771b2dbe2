/*
 * Fallback IRole whose five methods only log an info line for the call and the same
 * unsupported-target warning. Nothing reaches platform or analytics code, and null arguments are
 * accepted.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class DefaultFunctionRole implements IRole {

    private static final String TAG = DefaultFunctionRole.class.getSimpleName();
    /**
     * Shared by every method so that all unsupported calls log one recognisable warning.
     */
    private static final String ERROR = "Target class implements 'IRole' was not support!";

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "login: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "logout: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "upgrade: Called!");
        LogUtil.w(TAG, ERROR);
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity entity, String key) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.w(TAG, ERROR);
    }
}
