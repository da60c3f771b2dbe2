/*
 * Holds the checkout reply's status code and, in data, the SDK order id; message has no getter, so
 * callers read only code and data.
 */
package com.dalvevo.common.pay.bean;

/**
 * Reply of paysystem/new_huawei_checkout.shtml.
 */
public class HmsCheckoutResult {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String efunOrderId;

        public String getEfunOrderId() {
            return efunOrderId;
        }
    }
}
