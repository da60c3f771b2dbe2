/*
 * Holds a status code and a list of activities, each a name and a URL. The list has no default, so
 * getResult can return null and should be checked before iterating.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of act_getActivityList.shtml.
 */
public class ActivityList {
    private String code;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String activityName;
        private String activityUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
