/*
 * Wraps a string-to-string configuration map and reads typed values from it, returning 0, false or
 * an empty string when the map, key or value is missing.
 */
package com.dalvevo.channel.bean;

import java.util.Map;

/**
 * description : 渠道配置工具类
 */
@SuppressWarnings("unused")
public class SDKConfigData {

    private Map<String, String> configData;

    /**
     * A null map leaves configData null, so each getter returns its default.
     */
    public SDKConfigData(Map<String, String> data) {
        if (data != null) {
            this.configData = data;
        }
    }

    public int getInt(String key) {
        if (configData != null && key != null) {
            String value = configData.get(key);
            if (value != null) {
                // A present but non-numeric value such as "abc" throws NumberFormatException
                // rather than returning 0.
                return Integer.valueOf(value);
            }
        }

        return 0;
    }

    public boolean getBoolean(String key) {
        if (configData != null && key != null) {
            String value = configData.get(key);
            if (value != null) {
                // Only "true", in any letter case, gives true; "yes" or "1" give false.
                return Boolean.valueOf(value);
            }
        }

        return false;
    }

    public String getString(String key) {
        if (configData != null && key != null) {
            String value = configData.get(key);
            if (value != null) {
                return value;
            }
        }

        return "";
    }
}
