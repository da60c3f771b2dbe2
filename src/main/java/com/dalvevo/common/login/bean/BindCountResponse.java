package com.dalvevo.common.login.bean;

/**
 * Reply of userAssist/bindCount.shtml: how many accounts a phone is bound to.
 */
public class BindCountResponse {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the key is missing, the same as a phone bound to no account.
         */
        private int phoneCount;

        public int getPhoneCount() {
            return phoneCount;
        }
    }
}
