package com.dalvevo.common.login.bean;

/**
 * Reply of the verification-code requests; transferURL leads to the behaviour check.
 */
public class VerifyCodeBean {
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
         * Null when the reply leaves it out; check before loading it.
         */
        private String transferURL;

        public String getTransferURL() {
            return transferURL;
        }
    }
}
