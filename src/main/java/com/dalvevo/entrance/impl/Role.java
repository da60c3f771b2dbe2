/*
 * Reports role lifecycle steps to the RoleTemplate singleton on the UI thread: creation, login,
 * logout, level upgrade and custom events. Each method logs the call and rejects a null Activity,
 * a null role entity or an empty event name, then posts the RoleTemplate call through
 * runOnUiThread. The ETest call comes before validation in create, login and logout, but after it
 * in upgrade and event, because those two read the entity. EApm reporting happens outside the
 * Runnable in create but inside it for login and logout, and upgrade and event do not report to
 * EApm.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * Role type
 */
public class Role {

    private static final String TAG = Role.class.getSimpleName();

    /**
     * create a new role
     *
     * @param activity:         current Activity or Context
     * @param esdkRoleEntity: role entity
     */
    public void create(final Activity activity, final EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "createdRole: Called!");
        // Runs even when activity or entity is null, since the checks follow it.
        ETest.createdRole(activity, esdkRoleEntity);
        if (activity == null) {
            LogUtil.e(TAG, "createdRole: activity is null");
            return;
        }

        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "createdRole: esdkRoleEntity is null");
            return;
        }

        // Only the template call is posted, so it may still be queued when EApm.Api.createdRole
        // below runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleTemplate.getInstance().createdRole(activity, esdkRoleEntity);
            }
        });

        // apm
        EApm.Api.createdRole(activity);
    }

    /**
     * user role login succeed
     *
     * @param activity:         current Activity
     * @param esdkRoleEntity: role entity
     */
    public void login(final Activity activity, final EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "login: Called!");
        ETest.roleLogin(activity, esdkRoleEntity);

        if (activity == null) {
            LogUtil.e(TAG, "login: activity is null");
            return;
        }

        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "login: esdkRoleEntity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleTemplate.getInstance().login(activity, esdkRoleEntity);
                // Reported inside the Runnable, so it runs on the UI thread only after
                // RoleTemplate.login returns.
                EApm.Api.roleLogin(activity);
            }
        });
    }

    /**
     * user role logout succeed
     *
     * @param activity: current Activity
     */
    public void logout(final Activity activity) {
        LogUtil.i(TAG, "logout: Called!");
        ETest.roleLogout(activity);
        if (activity == null) {
            LogUtil.e(TAG, "logout: activity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleTemplate.getInstance().logout(activity);
                // Same ordering as login: the logout report waits until RoleTemplate.logout has
                // returned.
                EApm.Api.roleLogout(activity);
            }
        });
    }

    /**
     * user role upgrade succeed
     *
     * @param activity: current Activity
     * @param esdkRoleEntity: role entity
     */
    public void upgrade(final Activity activity, final EsdkRoleEntity esdkRoleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "upgrade: activity is null");
            return;
        }

        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "upgrade: esdkRoleEntity is null");
            return;
        }

        // Placed after the null checks because getRoleLevel dereferences the entity; ETest gets
        // only the level, not the whole entity.
        ETest.roleUpgrade(activity, esdkRoleEntity.getRoleLevel());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleTemplate.getInstance().upgrade(activity, esdkRoleEntity);
            }
        });
    }

    /**
     * report a custom event for the role
     *
     * @param activity:         current Activity or Context
     * @param esdkRoleEntity: role entity
     * @param event:          event name
     */
    public void event(final Activity activity, final EsdkRoleEntity esdkRoleEntity, final String event) {
        LogUtil.i(TAG, "event: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "event: activity is null");
            return;
        }

        if (esdkRoleEntity == null) {
            LogUtil.e(TAG, "event: esdkRoleEntity is null");
            return;
        }

        if (TextUtils.isEmpty(event)) {
            LogUtil.e(TAG, "event: event is empty");
            return;
        }

        // The entity's toString text is passed as the event's parameter text; after the checks
        // above, neither the entity nor the event name can be null here.
        ETest.trackEvent(activity, event, esdkRoleEntity.toString());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleTemplate.getInstance().event(activity, esdkRoleEntity, event);
            }
        });
    }

}
