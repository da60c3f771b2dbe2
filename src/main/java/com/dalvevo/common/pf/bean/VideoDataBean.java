/*
 * Keeps the status code and message of the video list reply. DataBean declares no fields, so
 * nothing inside data is held.
 */
package com.dalvevo.common.pf.bean;

/**
 * Reply of v3/video/list.
 */
public class VideoDataBean {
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
