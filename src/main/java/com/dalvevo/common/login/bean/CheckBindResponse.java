/*
 * Parsed reply telling whether a third-party login is already bound, and to which user name.
 */
package com.dalvevo.common.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of thirdPlate/thirdHasBindEfun.shtml: whether a third-party login is bound to an account.
 */
public class CheckBindResponse {
    private String code;
    private String message;
    private CheckBindBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CheckBindBean getData() {
        return data;
    }

    public static class CheckBindBean {
        /**
         * Accepts the key bind or isBind. When both are absent the flag stays false, which reads
         * as not bound.
         */
        @SerializedName(value = "bind", alternate = {"isBind"})
        private boolean bind;
        private String userName;

        public boolean isBind() {
            return bind;
        }

        public String getUserName() {
            return userName;
        }
    }
}
