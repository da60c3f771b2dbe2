/*
 * Turns an APM log bean into a cache row and sends stored rows to the server. apmLogModelFromMap
 * stamps a bean with the APM sign, the index, a message id and the current time in seconds, and
 * serializes table, tags, fields, time and msg_id into meta. The Builder fills the private fields,
 * which have no setters. uploadApmLogDatas reads stored rows from ApmDbManager, skips those whose
 * table setting does not allow upload now, groups the rest by log type, and calls
 * ApmServerApi.reportData once per type.
 */
package com.dalvevo.core.apm.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmDbManager;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.ApmServerApi;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of the APM cache table. meta is the JSON object sent to the server as one entry of
 * "datas"; log_time and last_access_time are in seconds.
 */
public class ApmLogModel {
    private static final String TAG = ApmLogModel.class.getSimpleName();

    /**
     * Models built by apmLogModelFromMap keep logId 0, since that method never calls setLogId.
     */
    private long logId;
    private String tb;
    private String meta;
    /**
     * Stored as String.valueOf of the bean's type, so a null type becomes the text "null", which
     * uploadApmLogDatas later maps to Event.
     */
    private String logType;
    private String logSign;
    private String logIndex;
    private boolean uploading;
    private long logTime;
    private long lastAccessTime;

    /**
     * Private, so instances come only from the Builder.
     */
    private ApmLogModel() {
    }

    /**
     * Builds the model of a log bean, stamped with the current APM sign and the next message
     * index; null for a bean without table.
     */
    public static ApmLogModel apmLogModelFromMap(Context context, ApmLogBean bean) {
        // A bean without a table is rejected before any config is read.
        if (bean == null || TextUtils.isEmpty(bean.getTb())) {
            LogUtil.e(TAG, "apm log bean without table");
            return null;
        }
        ApmConfigModel config = ApmConfigModel.getInstance(context);
        String sign = config.getApmSign();
        String index = config.getApmSignIndex();
        // Time is kept in seconds, not milliseconds; for example, 5,123 ms becomes 5. The same
        // value is used for meta time, logTime and lastAccessTime.
        long now = System.currentTimeMillis() / 1000;

        Map<String, Object> meta = new HashMap<>();
        meta.put("tb", bean.getTb());
        meta.put("tags", bean.getTags());
        meta.put("fields", bean.getFields());
        meta.put("time", now);
        // The message id is derived from the same sign and index that are stored on the row, so
        // meta and the row columns agree.
        meta.put("msg_id", config.getApmMsgId(sign, index));

        // build ignores its context and returns the model object the Builder already holds.
        return new Builder(bean.getTb())
                .setMeta(GsonUtil.getGson().toJson(meta))
                .setLogType(String.valueOf(bean.getType()))
                .setLogSign(sign)
                .setLogIndex(index)
                .setUploading(false)
                .setLogTime(now)
                .setLastAccessTime(now)
                .build(context);
    }

    /**
     * Reads the stored rows not being uploaded and sends, per log type, those whose table allows
     * upload now (upload switch, delay in seconds, wifi only).
     */
    public static void uploadApmLogDatas(final Context context) {
        final Map<String, ApmSettingBean> configs = ApmConfigModel.getInstance(context).getConfigsDic();
        // Without a settings map, nothing is read or sent.
        if (configs == null) {
            return;
        }
        ApmDbManager.getInstance(context).getAllRecords(context, false, new ApmDbManager.ApmDbQueryCallback() {
            @Override
            public void onSuccess(List<ApmLogModel> models) {
                // The time and the wifi state are read once per batch, so every row is judged
                // against the same moment.
                long now = System.currentTimeMillis() / 1000;
                boolean wifi = NetworkUtil.isWifiAvailable(context);
                Map<ApmHelper.ApmLogType, List<ApmLogModel>> byType = new HashMap<>();
                for (ApmLogModel model : models) {
                    ApmSettingBean setting = configs.get(model.getTb());
                    // A row is skipped when its table has no setting, upload is off, wifi is
                    // required but absent, or the row is younger than delaytime seconds. For
                    // example, logTime 100, now 130 and delaytime 60 give 30 < 60, so the row
                    // waits for a later call.
                    if (setting == null || !setting.isIsupload() || (setting.isOnlywifi() && !wifi)
                            || now - model.getLogTime() < setting.getDelaytime()) {
                        continue;
                    }
                    ApmHelper.ApmLogType type;
                    try {
                        // A stored type that names no ApmLogType constant, or is null, throws here
                        // and falls back to Event instead of aborting the batch.
                        type = ApmHelper.ApmLogType.valueOf(model.logType);
                    } catch (Exception e) {
                        type = ApmHelper.ApmLogType.Event;
                    }
                    // A list is created the first time a type appears, so byType holds only types
                    // with at least one row.
                    if (!byType.containsKey(type)) {
                        byType.put(type, new ArrayList<ApmLogModel>());
                    }
                    byType.get(type).add(model);
                }
                for (Map.Entry<ApmHelper.ApmLogType, List<ApmLogModel>> entry : byType.entrySet()) {
                    // One report per type carries all of its rows. The callback argument is null,
                    // so the outcome of the report is not handled here.
                    ApmServerApi.reportData(context, entry.getKey(), entry.getValue(), null);
                }
            }

            @Override
            public void onFail(String message) {
                // A failed query is only logged and not retried here.
                LogUtil.i(TAG, message);
            }
        });
    }

    public long getLogId() {
        return logId;
    }

    public String getTb() {
        return tb;
    }

    public String getMeta() {
        return meta;
    }

    public String getLogType() {
        return logType;
    }

    public String getLogSign() {
        return logSign;
    }

    public String getLogIndex() {
        return logIndex;
    }

    public boolean isUploading() {
        return uploading;
    }

    public long getLogTime() {
        return logTime;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public static class Builder {
        /**
         * Each Builder owns one model and build returns that same instance, so setter calls made
         * after build still change the returned object; use one Builder per model.
         */
        private final ApmLogModel model = new ApmLogModel();

        public Builder(String tb) {
            model.tb = tb;
        }

        public Builder setMeta(String meta) {
            model.meta = meta;
            return this;
        }

        /**
         * Takes an int although logId is a long, so the value is widened.
         */
        public Builder setLogId(int logId) {
            model.logId = logId;
            return this;
        }

        public Builder setLogType(String logType) {
            model.logType = logType;
            return this;
        }

        public Builder setLogSign(String logSign) {
            model.logSign = logSign;
            return this;
        }

        public Builder setLogIndex(String logIndex) {
            model.logIndex = logIndex;
            return this;
        }

        public Builder setUploading(boolean uploading) {
            model.uploading = uploading;
            return this;
        }

        public Builder setLogTime(long logTime) {
            model.logTime = logTime;
            return this;
        }

        public Builder setLastAccessTime(long lastAccessTime) {
            model.lastAccessTime = lastAccessTime;
            return this;
        }

        public ApmLogModel build(Context context) {
            return model;
        }
    }
}
