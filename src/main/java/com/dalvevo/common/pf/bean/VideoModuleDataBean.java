/*
 * Keeps the status code, the message and a list of modules. VideoModuleBean declares no fields, so
 * apart from the status only the number of entries is held.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of v3/mediaModule/getMediaModules.shtml.
 */
public class VideoModuleDataBean {
    private String code;
    private String message;
    private List<VideoModuleBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<VideoModuleBean> getData() {
        return data;
    }

    public static class VideoModuleBean {
    }
}
