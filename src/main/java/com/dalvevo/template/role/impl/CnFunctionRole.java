/*
 * Forwards role lifecycle and game events to CnEntrance and the PluginAnalytics singleton. Each
 * public method first copies the EsdkRoleEntity into a new RoleParams through
 * setRoleEntityToParams. It then passes those params to CnEntrance.updateRoleInfo with a code that
 * depends on the method: login passes 0, role creation 1, upgrade 2 and logout 3. The method then
 * makes the matching analytics call. Other event keys reach analytics only.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;
import android.os.Bundle;

import com.dalvevo.channel.bean.RoleParams;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class CnFunctionRole implements IRole {

    private String TAG = CnFunctionRole.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
    }

    @Override
    public void login(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "login: Called!");
        // SDK Plugin.
        RoleParams roleParams = new RoleParams();
        setRoleEntityToParams(entity, roleParams);
        CnEntrance.updateRoleInfo(activity, 0, roleParams);
        PluginAnalytics.getInstance().customEvent("loginRole");
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "logout: Called!");
        // SDK Plugin.
        RoleParams roleParams = new RoleParams();
        setRoleEntityToParams(entity, roleParams);
        CnEntrance.updateRoleInfo(activity, 3, roleParams);
        PluginAnalytics.getInstance().logout();
    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity entity) {
        LogUtil.i(TAG, "upgrade: Called!");
        // SDK Plugin.
        RoleParams roleParams = new RoleParams();
        setRoleEntityToParams(entity, roleParams);
        String roleLevel = entity.getRoleLevel();
        // The role update is sent before the level is parsed, so a non-numeric level such as
        // "Lv10" still reaches CnEntrance and only the analytics levelup is skipped.
        CnEntrance.updateRoleInfo(activity, 2, roleParams);
        // Skips the levelup event if roleLevel is not an integer string, and throws
        // NullPointerException if entity is null.
        try {
            PluginAnalytics.getInstance().levelup(Integer.parseInt(roleLevel));
        } catch (NumberFormatException e) {
            LogUtil.d("role event levelup error, value is not int type");
        }
    }

    @Override
    public void event(Activity activity, EsdkRoleEntity entity, String key) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.i(TAG, "event: RoleEntity -> " + entity);
        // SDK Plugin.
        RoleParams roleParams = new RoleParams();
        setRoleEntityToParams(entity, roleParams);
        // Event.
        if (key.equals("createdRole")) {
            CnEntrance.updateRoleInfo(activity, 1, roleParams);
            PluginAnalytics.getInstance().createRole(entity.getRoleName());
        } else if (key.equals("finishguide")) {
            PluginAnalytics.getInstance().finishGuide();
        } else if (key.startsWith("unlocked")) {
            // "unlocked_3" reports chapter "3", and a bare "unlocked" reports an empty chapter.
            String chapter = getEventValue(key);
            PluginAnalytics.getInstance().finishLevel(chapter);
        } else {
            PluginAnalytics.getInstance().customEvent(key);
        }
    }

    /**
     * Returns the text after the first underscore, or "" when there is none; "unlocked_ch_2" gives
     * "ch_2".
     */
    private static String getEventValue(String event) {
        String str = "";
        try {
            int start = event.indexOf("_");
            if (start >= 0) {
                str = event.substring(start + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * A null entity or null params leaves roleParams untouched. Extras are read from getExtraInfo
     * as Strings, so any value that the typed setters never set comes back null.
     */
    private static void setRoleEntityToParams(EsdkRoleEntity entity, RoleParams roleParams) {
        if (null == entity || null == roleParams) {
            return;
        }
        roleParams.setRoleId(entity.getRoleId());
        roleParams.setRoleName(entity.getRoleName());
        roleParams.setRoleLevel(entity.getRoleLevel());
        roleParams.setServerId(entity.getServerCode());
        roleParams.setServerName(entity.getServerName());
        Bundle bundle = entity.getExtraInfo();
        roleParams.setVip(bundle.getString("vipLevel"));
        roleParams.setPartyId(bundle.getString("partyID"));
        roleParams.setPartyName(bundle.getString("partyName"));
        roleParams.setPartyMasterId(bundle.getString("partyMasterID"));
        roleParams.setPartyMasterName(bundle.getString("partyMasterName"));
        roleParams.setProfessionId(bundle.getString("professionID"));
        roleParams.setProfessionName(bundle.getString("professionName"));
        roleParams.setPower(bundle.getString("power"));
        try {
            // Each numeric field is parsed in its own try block. A missing or malformed value,
            // such as a null roleGender when setProfessionInfo was never called, then skips only
            // that field and the rest of the copy goes on. Integer.parseInt(null) throws
            // NumberFormatException, which the catch absorbs.
            roleParams.setRoleGender(Integer.parseInt(bundle.getString("roleGender")));
        } catch (Exception e) {
            LogUtil.d("role event set gender error, value is not int type");
        }
        try {
            roleParams.setMoneyNum(Integer.parseInt(bundle.getString("moneyNum")));
        } catch (Exception e) {
            LogUtil.d("role event set money error, value is not int type");
        }
        try {
            roleParams.setRoleCreateTime(Long.parseLong(bundle.getString("roleCreateTime")));
        } catch (Exception e) {
            LogUtil.d("role event set role create time error, value is not long type");
        }
        try {
            roleParams.setRoleLevelUpTime(Long.parseLong(bundle.getString("roleLevelUpTime")));
        } catch (Exception e) {
            LogUtil.d("role event set role levelup time error, value is not long type");
        }
    }
}
