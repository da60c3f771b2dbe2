package com.dalvevo.core.apm.bean;

import com.dalvevo.core.apm.ApmHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One APM log before it is stored: the table it goes to, its tags (dimensions) and fields
 * (values), the upload type, and the value checked against the table's whitelist.
 */
public class ApmLogBean {

    private String tb;
    /**
     * tags and fields start empty, never null; adding an existing key replaces its value.
     */
    private Map<String, String> tags = new HashMap<>();
    private Map<String, Object> fields = new HashMap<>();
    /**
     * Left null, type is stored as the text "null", which ApmLogModel reads back as Event.
     */
    private ApmHelper.ApmLogType type;
    private String whiteValue;

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void addField(String key, Object value) {
        fields.put(key, value);
    }

    /**
     * Returns the live map, so a caller's changes show in the bean.
     */
    public Map<String, String> getTags() {
        return tags;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public ApmHelper.ApmLogType getType() {
        return type;
    }

    public void setType(ApmHelper.ApmLogType type) {
        this.type = type;
    }

    public String getWhiteValue() {
        return whiteValue;
    }

    public void setWhiteValue(String whiteValue) {
        this.whiteValue = whiteValue;
    }
}
