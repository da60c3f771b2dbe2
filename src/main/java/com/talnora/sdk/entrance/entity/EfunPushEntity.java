/*
 * Describes a push request that is built in one of two ways. BuildActiveGroup fills user, server,
 * role and topicName. BuildPushScheduleLocal fills user, server and role plus key, title, body and
 * waitTime for a scheduled local notification. Each builder's build() calls the private
 * constructor overload that matches its builder type. That constructor passes userId to
 * EfunBaseEntity and sets the rest through setters or fields. Fields that a builder does not cover
 * stay at their defaults: null, false or 0.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 作用: 推送信息体
 */

public class EfunPushEntity extends EfunBaseEntity {

    private String store;//商店

    private String topicName;

    private boolean noticeState;//推送状态 true = 开  false = 关

    private String key;//通知的标志

    private String title;//标题

    private String body;//内容

    private long waitTime;//延迟时间



    public String getStore() {
        return store;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean getNoticeState() {
        return noticeState;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getWaitTime() {
        return waitTime;
    }

    private EfunPushEntity(String userId) {
        super(userId);
    }

    /**
     * Called only from BuildActiveGroup.build(). key, title, body and waitTime keep their defaults
     * here.
     */
    private EfunPushEntity(BuildActiveGroup buildActiveGroup) {
        super(buildActiveGroup.userId);
        setServerCode(buildActiveGroup.serverCode);
        setRoleId(buildActiveGroup.roleId);
        this.topicName = buildActiveGroup.topicName;
    }

    /**
     * Called only from BuildPushScheduleLocal.build(). topicName stays null here.
     */
    private EfunPushEntity(BuildPushScheduleLocal buildPushScheduleLocal) {
        super(buildPushScheduleLocal.userId);
        setServerCode(buildPushScheduleLocal.serverCode);
        setRoleId(buildPushScheduleLocal.roleId);
        this.key = buildPushScheduleLocal.key;
        this.title = buildPushScheduleLocal.title;
        this.body = buildPushScheduleLocal.body;
        this.waitTime = buildPushScheduleLocal.waitTime;
    }

    /**
     * Each setter returns the builder so calls can be chained. Any value never set reaches the
     * entity as null.
     */
    public static class BuildActiveGroup{

        private String userId;
        private String serverCode;
        private String roleId;
        private String topicName;

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        /**
         * 构建推送实体
         */

        public EfunPushEntity build(){
            return new EfunPushEntity(this);
        }
    }



    /**
     * Any of userId, serverCode and roleId that is skipped reaches the entity as null. The
     * inherited setters receive that null for serverCode and roleId.
     */
    public static class BuildPushScheduleLocal{

        private String userId;
        private String serverCode;
        private String roleId;
        private String key;//通知的标志
        private String title;//标题
        private String body;//内容
        /**
         * Stays 0 if setWaitTime is never called, so the entity then carries a wait time of 0.
         */
        private long waitTime;//延迟时间

        public BuildPushScheduleLocal setKey(String key) {
            this.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            this.body = body;
            return this;
        }

        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }


        /**
         *
         * @param userId 不是必传
         */
        public BuildPushScheduleLocal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 不是必传
         * @param serverCode
         */
        public BuildPushScheduleLocal setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * 不是必传
         * @param roleId
         */
        public BuildPushScheduleLocal setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so later setter calls
         * do not change entities already built.
         */
        public EfunPushEntity build(){
            return new EfunPushEntity(this);
        }
    }

}
