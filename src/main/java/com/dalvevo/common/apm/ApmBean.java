/*
 * Mutable builder for one APM event. createBean sets the table, event and type, putTag and
 * putField collect extra entries, and toApmLogBean merges them into a log bean built by
 * ApmHelper.createSdkLoginApmLogBean.
 */
package com.dalvevo.common.apm;

import android.content.Context;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;

import java.util.HashMap;
import java.util.Map;

public class ApmBean {
    public static ApmBean createBean(String tb, String event, String type) {
        ApmBean apmBean = new ApmBean();

        apmBean.tb = tb;
        apmBean.event = event;
        apmBean.type = type;

        return apmBean;
    }

    /**
     * Each map is created on its first put, and a repeated key overwrites the earlier value.
     */
    public void putTag(String key, String value) {
        if (tags == null) {
            tags = new HashMap<>();
        }

        tags.put(key, value);
    }

    public void putField(String key, Object value) {
        if (fields == null) {
            fields = new HashMap<>();
        }

        fields.put(key, value);
    }

    /**
     * Extra tags and fields are merged after the helper builds the base bean, so they overwrite
     * base entries that have the same key.
     */
    public ApmLogBean toApmLogBean(Context context) {
        ApmLogBean apmLogBean = ApmHelper.getInstance().createSdkLoginApmLogBean(context, tb, event, type);

        if (tags != null) {
            apmLogBean.getTags().putAll(tags);
        }

        if (fields != null) {
            apmLogBean.getFields().putAll(fields);
        }

        return apmLogBean;
    }

    private String tb;
    private String event;
    private String type;
    private Map<String, String> tags;
    private Map<String, Object> fields;
}
