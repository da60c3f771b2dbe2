/*
 * Describes one custom tracking event: an action name plus optional user, role, server and extra
 * Bundle data. The constructor is private and copies each builder field, so an entity can only
 * come from TrackingEventBuilder.build() and holds the builder's values as they were at that
 * moment. Only the action name is required, by the builder's constructor; the other fields stay
 * null unless their setter is called.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * 作用: 自定义事件埋点；只能通过 TrackingEventBuilder 构建
 */
public class EfunTrackingEventEntity {

    private String actionName;//事件名
    private String userId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private Bundle extraData;//其它扩展信息

    /**
     * The fields are copied, so later setter calls on the same builder don't change an entity that
     * was already built; the Bundle, however, is shared by reference.
     */
    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        this.actionName = builder.actionName;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.serverId = builder.serverId;
        this.serverName = builder.serverName;
        this.extraData = builder.extraData;
    }

    public String getActionName() {
        return actionName;
    }

    public String getUserId() {
        return userId;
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

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * This is the same Bundle the builder was given, not a copy, so edits to it also change what
     * this entity carries.
     */
    public Bundle getExtraData() {
        return extraData;
    }

    /**
     * The setters return this so calls can be chained.
     */
    public static class TrackingEventBuilder {

        private String actionName;
        private String userId;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverId;
        private String serverName;
        private Bundle extraData;

        public TrackingEventBuilder(String actionName) {
            this.actionName = actionName;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Role id, name and level are set together, so a second call replaces all three, with
         * nulls if nulls are passed.
         */
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverId, String serverName) {
            this.serverId = serverId;
            this.serverName = serverName;
            return this;
        }

        public TrackingEventBuilder setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * Each call creates a new entity, so one builder can produce several events: build, then
         * setExtraData, then build again.
         */
        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
