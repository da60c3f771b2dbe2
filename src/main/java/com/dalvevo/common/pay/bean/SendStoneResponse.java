/*
 * Holds the status code and message of the purchase callback and, in data, the credited price, its
 * currency and a usd figure, all as strings with getters only.
 */
package com.dalvevo.common.pay.bean;

/**
 * Reply of the purchase callback: what was credited.
 */
public class SendStoneResponse {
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
        private String price;
        private String currency;
        /**
         * usd is stored apart from price and is not derived from it here.
         */
        private String usd;

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getUsd() {
            return usd;
        }
    }
}
