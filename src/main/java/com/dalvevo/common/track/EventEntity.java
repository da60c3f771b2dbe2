/*
 * Event record built through the nested Builder and passed to EventTrack and then AdsTrack. It
 * carries user, server and role identity, the event name, an optional parameter Bundle, and a bit
 * mask of target platforms. Only params has a setter, which EventTrack uses when it adds the role
 * level before dispatch.
 */
package com.dalvevo.common.track;

import android.os.Bundle;

import java.io.Serializable;

/**
 * @desc 埋点统一调用的类，记录数据
 *
 */
public class EventEntity implements Serializable {

    /** 广告 */
    public static final int TRACK_CHANNEL_ADS = 0x01;
    /** Adjust */
    public static final int TRACK_CHANNEL_ADJUST = 0x02;
    /** Facebook */
    public static final int TRACK_CHANNEL_FACEBOOK = 0x04;
    /** Firebase */
    public static final int TRACK_CHANNEL_FIREBASE = 0x08;
    /** 所有平台 */
    public static final int TRACK_CHANNEL_ALL =
            TRACK_CHANNEL_ADS | TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_FIREBASE;

    /** 用户ID */
    private String userId;
    /** 服务器编号 */
    private String serverCode;
    /** 服务器名称 */
    private String serverName;
    /** 角色ID */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private String roleLevel;
    /** 事件类型 */
    private String eventName;
    /** 事件参数 */
    private Bundle params;
    /** 平台标识 */
    private int trackChannel;

    /**
     * Private, so instances come only from Builder.build; values are stored as given, with no
     * checks.
     */
    private EventEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
                        String roleLevel, String eventName, Bundle params, int trackChannel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.eventName = eventName;
        this.params = params;
        this.trackChannel = trackChannel;
    }

    public String getUserId() {

        return userId;
    }

    public String getServerCode() {

        return serverCode;
    }

    public String getServerName() {

        return serverName;
    }

    public String getRoleId() {

        return roleId;
    }

    public String getRoleName() {

        return roleName;
    }

    public String getRoleLevel() {

        return roleLevel;
    }

    public String getEventName() {

        return eventName;
    }

    /**
     * Returns the stored Bundle itself, so a putString on it, as EventTrack does, changes this
     * entity.
     */
    public Bundle getParams() {

        return params;
    }

    public void setParams(Bundle params) {

        this.params = params;
    }

    /**
     * Bit mask of the TRACK_CHANNEL_* flags; 0x02 | 0x08 = 10 selects Adjust and Firebase only,
     * and 0 selects no platform tracker.
     */
    public int getTrackChannel() {

        return trackChannel;
    }

    /**
     * Every setter returns this, and build may run with any field unset, which leaves that field
     * null.
     */
    public static class Builder {

        private String userId;
        private String serverCode;
        private String serverName;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String eventName;
        private Bundle params;
        /**
         * Defaults to TRACK_CHANNEL_ALL = 0x0F, so an entity with no setTrackChannel call goes to
         * ads, Adjust, Facebook and Firebase.
         */
        private int trackChannel = TRACK_CHANNEL_ALL;

        /**
         * @param eventName 事件名称，{@link AdsTrack#event} 只处理 loginRole 和 createdRole
         */
        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * AdsTrack and EventTrack read only serverCode; serverName is stored but not read by them.
         */
        public Builder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        public Builder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        /**
         * @param trackChannel 平台标识
         */
        public Builder setTrackChannel(int trackChannel) {
            this.trackChannel = trackChannel;
            return this;
        }

        /**
         * Each call makes a new entity, and all entities from one builder share the same params
         * Bundle.
         */
        public EventEntity build() {
            return new EventEntity(userId, serverCode, serverName, roleId, roleName, roleLevel, eventName, params,
                    trackChannel);
        }
    }
}
