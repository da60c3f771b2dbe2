/*
 * Holds a URL and a urlInternalOpen value, each with a plain getter and setter; urlInternalOpen is
 * a string, not a boolean.
 */
package com.dalvevo.common.manage.bean;

/**
 * 社交平台
 */
public class Social {
    private String url;
    private String urlInternalOpen;

    public String getUrlInternalOpen() {
        return urlInternalOpen;
    }

    public void setUrlInternalOpen(String urlInternalOpen) {
        this.urlInternalOpen = urlInternalOpen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
