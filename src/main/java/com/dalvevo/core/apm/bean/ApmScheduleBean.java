package com.dalvevo.core.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One scheduled tag of the APM config: every interval seconds ApmSchedule posts the tag, while on.
 */
public class ApmScheduleBean {

    private String tag;
    private long interval;
    /**
     * Filled from "on" or "isOn"; with neither it is false, and interval defaults to 0.
     */
    @SerializedName(value = "on", alternate = {"isOn"})
    private boolean on;

    public String getTag() {
        return tag;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isOn() {
        return on;
    }
}
