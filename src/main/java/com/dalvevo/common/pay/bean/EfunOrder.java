package com.dalvevo.common.pay.bean;

/**
 * Reply of createOrder: the SDK's order id and the token that goes with it.
 */
public class EfunOrder {
    /**
     * No setters; only parsing the reply fills these, and a key the reply lacks leaves its field
     * null.
     */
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
        private String efunOrderId;
        private String token;

        public String getEfunOrderId() {
            return efunOrderId;
        }

        public String getToken() {
            return token;
        }
    }
}
