/*
 * Parsed reply of user/expand.shtml. Only the icon inside data can be read; code and message have
 * no getters.
 */
package com.dalvevo.common.login.bean;

/**
 * Reply of user/expand.shtml.
 */
public class UserExpand {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
