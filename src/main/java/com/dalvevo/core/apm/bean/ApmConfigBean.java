/*
 * Holds one APM configuration: a base URL, a list of per-type settings, a list of schedules and a
 * manual entry, all set by the constructor and replaceable through accessors.
 * ApmConfigModel.requestApmInfo reads it, and when the settings list is null it ignores the base
 * URL and falls back to a single default setting.
 */
package com.dalvevo.core.apm.bean;

import java.util.ArrayList;
import java.util.List;

public class ApmConfigBean {

    private String              baseurl;
    /**
     * When loaded into the model each entry is keyed by its type, so a later entry with the same
     * type replaces an earlier one.
     */
    private ArrayList<ApmSettingBean> configs;
    private ApmManualBean       manual;
    private List<ApmScheduleBean>     schedule;

    public ApmConfigBean(String baseurl, ArrayList<ApmSettingBean> configs, List<ApmScheduleBean> schedule, ApmManualBean manual) {
        this.baseurl = baseurl;
        this.configs = configs;
        this.schedule = schedule;
        this.manual = manual;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public ArrayList<ApmSettingBean> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<ApmSettingBean> configs) {
        this.configs = configs;
    }

    public List<ApmScheduleBean> getSchedules() {
        return schedule;
    }

    public void setSchedules(List<ApmScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public ApmManualBean getManual() {
        return manual;
    }

    public void setManual(ApmManualBean manual) {
        this.manual = manual;
    }
}
