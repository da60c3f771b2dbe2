/*
 * Carries one bind request. A Builder gathers the user, role, server, binding type, two callbacks,
 * phone and verification code. build() passes the Builder to the constructor, which copies each
 * value into the entity and hands userId to EfunBaseEntity. The binding type selects which bind or
 * status-check operation is meant. phone and verifyCode can only be read, while the binding type
 * and the EfunBindCallback can be replaced later through setters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;

/**
 * 作用: 绑定
 */

public class EfunBindEntity extends EfunBaseEntity {

    private EfunBindingType bindingType;

    /**
     * 绑定视图监听
     */
    private EfunBindCallback efunBindCallback;

    private EfunBindResultCallback efunBindResultCallback;
    /***输入的手机号***/

    private String phone;

    /***验证码***/
    private String verifyCode;

    /**
     * The super call receives only userId. roleId and serverCode go in through the inherited
     * setters, so a Builder without roleInfo leaves both null.
     */
    public EfunBindEntity(Builder builder) {
        super(builder.userId);
        bindingType = builder.bindType;
        setRoleId(builder.roleId);
        setServerCode(builder.serverCode);
        efunBindCallback = builder.callback;
        efunBindResultCallback = builder.bindCallback;
        phone = builder.phone;
        verifyCode = builder.verifyCode;
    }

    public enum EfunBindingType {

        /**
         * 查询手机绑定状态
         */
        CHECK_PHONE_BINDING_STATE,


        /**
         * 绑定手机号
         */
        BIND_PHONE,


        /**
         * 查询帐号绑定状态
         */
        CHECK_ACCOUNT_BINDING_STATE,


        /**
         * 绑定Efun帐号
         */
        BIND_ACCOUNT,

        /**
         * 调用EFUN绑定CP类型UI
         */
        BIND_PHONE_WITH_CP_UI,

        /**
         * 非efun绑定类型, 输入手机号获取验证码
         */
        GET_VERIFY_CODE_BY_PHONE,




        /**
         * 查询Efun绑定状态
         */
        @Deprecated
        CHECK_EFUN_BINDING_STATE,

        /**
         * 绑定Efun帐号
         */
        @Deprecated
        BIND_EFUN,

        /**
         * 绑定第三方平台
         */
        @Deprecated
        BIND_THIRD_PLATFORM,

        /**
         * 查询第三方平台绑定状态
         */
        @Deprecated
        CHECK_THIRD_PLATFORM_BIND_STATE


    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public EfunBindingType getBindingType() {
        return bindingType;
    }

    public void setBindingType(EfunBindingType bindingType) {
        this.bindingType = bindingType;
    }

    public EfunBindCallback getEfunBindCallback() {
        return efunBindCallback;
    }

    public void setEfunBindCallback(EfunBindCallback efunBindCallback) {
        this.efunBindCallback = efunBindCallback;
    }

    public EfunBindResultCallback getEfunBindResultCallback() {
        return efunBindResultCallback;
    }

    public static class Builder {

        private String userId;
        private String roleId;
        private String serverCode;
        /**
         * Defaults to BIND_PHONE, so a Builder that never calls bindType produces a phone-binding
         * request.
         */
        private EfunBindingType bindType = EfunBindingType.BIND_PHONE;
        private EfunBindCallback callback;
        private EfunBindResultCallback bindCallback;
        private String phone;
        private String verifyCode;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets role and server as a pair. Calling it again overwrites both values.
         */
        public Builder roleInfo(String roleId, String serverCode) {
            this.roleId = roleId;
            this.serverCode = serverCode;
            return this;
        }

        public Builder bindType(EfunBindingType bindType) {
            this.bindType = bindType;
            return this;
        }

        /**
         * callback takes the EfunBindCallback, which reports an integer state plus the phone
         * number. bindCallback takes the EfunBindResultCallback, which receives an
         * EfunBindResultEntity. Either one may be left null.
         */
        public Builder callback(EfunBindCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder bindCallback(EfunBindResultCallback bindCallback) {
            this.bindCallback = bindCallback;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder verifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }

        /**
         * Each call builds a new entity from the Builder's current values, so one Builder can
         * produce several entities. For example, two builds with a different phone set in between
         * give two distinct requests.
         */
        public EfunBindEntity build() {
            return new EfunBindEntity(this);
        }
    }
}
