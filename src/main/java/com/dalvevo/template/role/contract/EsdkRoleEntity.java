/*
 * Carries a game role's server and role identity plus a keyed map of optional extras that the role
 * implementations read back. The five core strings come from the constructor or setters. The
 * optional setters and addExtraInfo all write into one shared extraInfo map. getExtraInfo turns
 * that map into a fresh Bundle that keeps only numeric and String values, and toString renders the
 * object as JSON through the shared Gson instance.
 */
package com.dalvevo.template.role.contract;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkRoleEntity implements Serializable {

    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Holds every optional value: the typed setters store Strings, while addExtraInfo may store
     * any Bundle value type under any key.
     */
    private ArrayMap<String, Object> extraInfo;

    public EsdkRoleEntity(String serverCode, String serverName,
                          String roleId, String roleName, String roleLevel) {
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extraInfo = new ArrayMap<>();
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void addExtraInfo(Bundle bundle) {
        if (null == bundle || bundle.isEmpty()) {
            return;
        }
        // Entries are copied key by key, so a key already present, for example one written by
        // setVipLevel, is overwritten by the bundle's value.
        for (String key : bundle.keySet()) {
            extraInfo.put(key, bundle.get(key));
        }
    }

    public Bundle getExtraInfo() {
        // A new Bundle is built on every call, so edits to it never reach extraInfo. Values of
        // other types, such as a Boolean added through addExtraInfo, are left out, and so are null
        // values, since instanceof is false for null.
        Bundle bundle = new Bundle();
        if (!extraInfo.isEmpty()) {
            for (String key : extraInfo.keySet()) {
                Object obj = extraInfo.get(key);
                if (obj instanceof Long) {
                    bundle.putLong(key, (Long) obj);
                } else if (obj instanceof Double) {
                    bundle.putDouble(key, (Double) obj);
                } else if (obj instanceof Float) {
                    bundle.putFloat(key, (Float) obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else if (obj instanceof String) {
                    bundle.putString(key, (String) obj);
                }
            }
        }
        return bundle;
    }

    public String getVipLevel() {
        // The cast requires the stored vipLevel to be a String or absent.
        String vipLevel = (String) extraInfo.get("vipLevel");
        return vipLevel;
    }

    /**
     * optional
     */
    public void setVipLevel(String vipLevel) {
        extraInfo.put("vipLevel", vipLevel);
    }

    /**
     * optional
     */
    public void setPartyInfo(String partyID, String partyName, String partyMasterID, String partyMasterName) {
        // Null or empty ids fall back to "0" and names to "empty", so all four keys are present
        // after this call; setPartyInfo(null, "Guild", "", null) stores "0", "Guild", "0" and
        // "empty".
        extraInfo.put("partyID", TextUtils.isEmpty(partyID) ? "0" : partyID);
        extraInfo.put("partyName", TextUtils.isEmpty(partyName) ? "empty" : partyName);
        extraInfo.put("partyMasterID", TextUtils.isEmpty(partyMasterID) ? "0" : partyMasterID);
        extraInfo.put("partyMasterName", TextUtils.isEmpty(partyMasterName) ? "empty" : partyMasterName);
    }

    /**
     * optional
     */
    public void setPower(String power) {
        extraInfo.put("power", power);
    }

    /**
     * optional
     */
    public void setProfessionInfo(String roleProfession, String professionName, int roleGender) {
        // The gender int is stored as its decimal String, so setProfessionInfo("", null, 2) stores
        // "0", "empty" and "2".
        extraInfo.put("professionID", TextUtils.isEmpty(roleProfession) ? "0" : roleProfession);
        extraInfo.put("professionName", TextUtils.isEmpty(professionName) ? "empty" : professionName);
        extraInfo.put("roleGender", "" + roleGender);
    }

    /**
     * optional
     */
    public void setMoneyNum(int moneyNum) {
        // Numbers are stored as Strings so getExtraInfo exports them with putString, where readers
        // fetch them with getString and parse them back; 250 becomes "250".
        extraInfo.put("moneyNum", "" + moneyNum);
    }

    /**
     * optional
     */
    public void setRoleCreateTime(long roleCreateTime) {
        extraInfo.put("roleCreateTime", "" + roleCreateTime);
    }

    /**
     * optional
     */
    public void setRoleLevelUpTime(long roleLevelUpTime) {
        extraInfo.put("roleLevelUpTime", "" + roleLevelUpTime);
    }

    @Override
    public String toString() {
        // Serializes the fields, including the raw extraInfo map; CnFunctionRole.event relies on
        // this when it logs the entity.
        return GsonUtil.getGson().toJson(this);
    }
}
