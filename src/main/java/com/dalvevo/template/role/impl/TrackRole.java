/*
 * Reports role activity to EventTrack as named events. Every method builds an EventEntity and adds
 * the user id from AccountTemplate's stored login info when there is any. It then attaches server
 * and role details and tracks the event for the Activity. login, logout and upgrade use the fixed
 * names loginRole, logoutRole and upgradeRole. event uses the caller's key and also forwards the
 * role's extras as parameters.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.common.track.EventEntity;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class TrackRole implements IRole {

    private String TAG = TrackRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "login: Called!");
        EventEntity.Builder builder
                = new EventEntity.Builder("loginRole");
        EsdkLoginAuthEntity loginAuthEntity
                = AccountTemplate.getInstance().getLoginInfo(activity);
        if (null != loginAuthEntity) {
            builder.setUserId(loginAuthEntity.getUserId());
        }
        // Unlike event, this path reads entity without a null check, so login, logout and upgrade
        // need a non-null entity.
        builder.setServerInfo(entity.getServerCode(), entity.getServerName());
        builder.setRoleInfo(entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "logout: Called!");
        EventEntity.Builder builder
                = new EventEntity.Builder("logoutRole");
        EsdkLoginAuthEntity loginAuthEntity
                = AccountTemplate.getInstance().getLoginInfo(activity);
        if (null != loginAuthEntity) {
            builder.setUserId(loginAuthEntity.getUserId());
        }
        builder.setServerInfo(entity.getServerCode(), entity.getServerName());
        builder.setRoleInfo(entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "upgrade: Called!");
        EventEntity.Builder builder
                = new EventEntity.Builder("upgradeRole");
        EsdkLoginAuthEntity loginAuthEntity
                = AccountTemplate.getInstance().getLoginInfo(activity);
        if (null != loginAuthEntity) {
            builder.setUserId(loginAuthEntity.getUserId());
        }
        builder.setServerInfo(entity.getServerCode(), entity.getServerName());
        builder.setRoleInfo(entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        EventTrack.track(activity, builder.build());
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity entity, String key) {
        LogUtil.i(TAG, "event: Called!");
        EventEntity.Builder builder
                = new EventEntity.Builder(key);
        EsdkLoginAuthEntity loginAuthEntity
                = AccountTemplate.getInstance().getLoginInfo(activity);
        if (null != loginAuthEntity) {
            builder.setUserId(loginAuthEntity.getUserId());
        }
        // entity is optional here: with null, only the event name and user id are sent.
        if (null != entity) {
            builder.setServerInfo(entity.getServerCode(), entity.getServerName());
            builder.setRoleInfo(entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
            // getExtraInfo returns a fresh Bundle that holds only numeric and String extras, so
            // other value types never reach the tracked parameters.
            builder.setParams(entity.getExtraInfo());
        }
        EventTrack.track(activity, builder.build());
    }
}
