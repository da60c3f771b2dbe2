/*
 * Keeps the status code and message of the advertisement query. Its DataBean declares no fields,
 * so nothing inside data is held beyond the object itself.
 */
package com.dalvevo.common.pf.bean;

/**
 * Reply of the video advertisement query.
 */
public class AdsDataBean {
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
    }
}
