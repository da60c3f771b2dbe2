/*
 * Buffers SDK log events in memory and in a file, and uploads them in batches to the log service
 * under a session the server issues. Every logEvent overload fills a missing user, sign and game
 * code from static state and queues an EventTask on the serial executor; flushEventCache queues
 * one that forces an upload. Each task holds a fair lock while it reloads the file when memory is
 * empty, appends its event, rewrites the file and creates or renews the session. It uploads when
 * forced, above the count threshold or past the time interval. The cache, the session fields and
 * the user info are static and shared by all tasks.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalvevo.common.track.log.EventFile;
import com.dalvevo.common.track.log.LogEventEntity;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 事件上传SDK
 */
public class LogEventTrack {

    private static final String TAG = LogEventTrack.class.getSimpleName();

    // 上传事件的阈值基准条数，缓存条数超过该值时触发上传。
    private static final int UPLOAD_EVENTS_MIN_COUNTS = 50;

    // 每隔30分钟上传一次
    private static final int UPLOAD_EVENTS_TIME_INTERVAL = 30 * 60 * 1000;

    /**
     * SharedPreferences key in "esdk.db" that holds the time of the last successful upload; it is
     * written only after success.
     */
    private static final String SP_LAST_UPLOAD_TIMESTAMP = "LAST_UPLOAD_TIMESTAMP";

    // 为了防止多线程导致的并发问题，写操作应添加可重入锁
    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock(true);

    // 日志缓存队列
    private static final ArrayList<LogEventEntity> mEventEntities = new ArrayList<>();

    // 日志服务自定义会话标识
    private static String mSessionId = null;
    // 标识mSessionId创建时的时间戳。
    private static long mSessionIdTimestamp = -1L;
    /**
     * Session lifetime taken from the server's "expired" field; renewal is due once now exceeds
     * mSessionIdTimestamp plus this value.
     */
    private static long mSessionIdExpire = -1L;

    /**
     * Filled into events that arrive without their own userId or sign; these stay empty until
     * setUserInfo is called.
     */
    private static String mUserId = "";
    private static String mLoginSign = "";

    /**
     * 将缓存中的事件立即上报。
     *
     * @param context
     */
    public static void flushEventCache(Context context) {
        if (context == null) {
            LogUtil.i(TAG, "flushEventCache: 上下文为空！！！");
            return;
        }

        EventTask eventTask = new EventTask(context);
        // SERIAL_EXECUTOR runs these tasks one after another, so a flush queued after logEvent
        // calls runs after them.
        eventTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 设置用户信息，通过userId和sign来标识
     *
     * @param userId
     * @param sign
     */
    public static void setUserInfo(String userId, String sign) {
        // This only affects events logged after the call; entities already queued keep the values
        // they had.
        mUserId = userId;
        mLoginSign = sign;
    }

    public static void logEvent(Context context, String userId, String eventName) {
        logEvent(context, userId, eventName, "");
    }

    public static void logEvent(Context context, String userId, String eventName, String eventValue) {
        logEvent(context, userId, eventName, eventValue, "");
    }

    public static void logEvent(Context context, String userId, String eventName, String eventValue,
                                String serverCode) {
        if (context == null) {
            LogUtil.e(TAG, "logEvent: 上下文为空！！！");
            return;
        }

        // sign is passed as null, so the logEvent below fills it from mLoginSign.
        LogEventEntity eventEntity = new LogEventEntity(userId, null, eventName, eventValue, serverCode);
        logEvent(context, eventEntity);
    }

    public static void logEvent(Context context, LogEventEntity eventEntity) {
        if (context == null) {
            LogUtil.w(TAG, "logEvent: 上下文为空！！！");
            return;
        }

        // eventEntity must be non-null, because its getters are read without a check.
        if (TextUtils.isEmpty(eventEntity.getUserId())) {
            eventEntity.setUserId(mUserId);
        }
        if (TextUtils.isEmpty(eventEntity.getSign())) {
            eventEntity.setSign(mLoginSign);
        }
        if (TextUtils.isEmpty(eventEntity.getGameCode())) {
            eventEntity.setGameCode(ConfigUtil.getGameCode(context));
        }
        // The session id is overwritten unconditionally and stays null until a task has created a
        // session; checkSession later fills entities that still lack it.
        eventEntity.setSessionId(mSessionId);

        uploadEvent(context, eventEntity);
    }

    /**
     * 事件上传的动作执行类。
     *
     * @param context
     * @param eventEntity
     */
    private static void uploadEvent(Context context, LogEventEntity eventEntity) {
        if (context == null) {
            LogUtil.e(TAG, "uploadEvent: 上下文为空！！！");
            return;
        }

        // This task only uploads when the count or time rule fires, not on every event.
        EventTask eventTask = new EventTask(context, eventEntity);
        eventTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 事件异步处理动作的task类
     */
    private static class EventTask extends AsyncTask<Void, Integer, Void> {

        // session过期异常码
        private static final String RESPONSE_CODE_EXPIRE = "eaj0001";

        private Context mContext;
        private LogEventEntity mEventEntity;

        // 是否立即上报
        private boolean mUploadImmediately;

        /**
         * 主构造方法
         *
         * @param context
         * @param entity
         * @param uploadImmediately 若为true，则立即上报缓存数据和传入数据；若为false，则缓存数据条数或距上次上报时间满足条件后才上报。
         */
        public EventTask(Context context, LogEventEntity entity, boolean uploadImmediately) {
            mContext = context;
            mEventEntity = entity;
            mUploadImmediately = uploadImmediately;
        }

        /**
         * 记录一条事件并判断是否执行上报action
         *
         * @param context
         * @param entity
         */
        public EventTask(Context context, LogEventEntity entity) {
            this(context, entity, false);
        }

        /**
         * 直接立即上报缓存中的事件，无论数量多少
         *
         * @param context
         */
        public EventTask(Context context) {
            // With a null entity and true, the task appends nothing and uploads whatever is
            // cached, provided a session exists.
            this(context, null, true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mContext == null) {
                return null;
            }
            try {
                // The lock is held for the whole task, network calls included, so the memory list
                // and the file change together.
                REENTRANT_LOCK.lock();
                long timestamp = System.currentTimeMillis();
                // 若缓存对象为空，并且日志文件中存在缓存，那么取出内容赋值给缓存对象。
                if (mEventEntities.size() == 0 && EventFile.getLogEventFromCache(mContext) != null) {
                    // 需要从原始缓存中获取数据更新内存缓存
                    mEventEntities.addAll(EventFile.getLogEventFromCache(mContext));
                }

                if (mEventEntity != null) {
                    // 立即上报情况下，不需要执行添加缓存的具体数据的逻辑
                    mEventEntities.add(mEventEntity);
                }
                // 重新更新缓存文件中的数据
                if (mEventEntities.size() > 0) {
                    checkSession(mEventEntities);
                    // The file is rewritten from the whole in-memory list each time, so it mirrors
                    // the cache and keeps events across restarts until a successful upload deletes
                    // it.
                    EventFile.writeLogEvent(mContext, mEventEntities);
                }

                // 判断Session的可用性
                if (TextUtils.isEmpty(mSessionId)) { // Session不存在，那么创建Session
                    createSessionId(timestamp);
                    // Events tagged here get the new session in memory; the file receives it on
                    // its next rewrite.
                    checkSession(mEventEntities); // 此时，构造事件缓存中的session信息
                } else if (timestamp > mSessionIdTimestamp + mSessionIdExpire) { // Session失效，那么续约Session
                    renewSessionId(timestamp);
                }

                // If session creation failed, nothing uploads; the events stay in memory and in
                // the file for a later task.
                if (!TextUtils.isEmpty(mSessionId)) {
                    long lastUploadTimestamp = SPUtil.getLong(mContext, "esdk.db", SP_LAST_UPLOAD_TIMESTAMP);

                    // Example: 51 cached events pass the count rule; 10 events still upload once
                    // more than 30 minutes have passed since the stored timestamp.
                    if ((mUploadImmediately && mEventEntities.size() > 0) // 立即上报，并且事件条数大于0
                            || mEventEntities.size() > UPLOAD_EVENTS_MIN_COUNTS // 大于基准条数，执行上传动作
                            || timestamp - lastUploadTimestamp > UPLOAD_EVENTS_TIME_INTERVAL) { // 距离上一次上传时间过去UPLOAD_EVENTS_TIME_INTERVAL以上的时间，执行上传动作
                        doUpload(timestamp);
                    }
                }
            } catch (Exception e) {
                // Both Exceptions and Errors are caught, so the task ends normally and the finally
                // block releases the lock.
                LogUtil.e(TAG, "doInBackground: Exception", e);
            } catch (Error e) {
                LogUtil.e(TAG, "doInBackground: error");
                e.printStackTrace();
            } finally {
                REENTRANT_LOCK.unlock();
            }
            return null;
        }

        /**
         * 为尚无session的事件补上当前session
         *
         * @param logEventEntities
         */
        private void checkSession(List<LogEventEntity> logEventEntities) {
            // Entities that already carry a session keep it; when no session exists, nothing
            // changes.
            if (!TextUtils.isEmpty(mSessionId)) {
                for (LogEventEntity logEventEntity : logEventEntities) {
                    if (TextUtils.isEmpty(logEventEntity.getSessionId())) {
                        logEventEntity.setSessionId(mSessionId);
                    }
                }
            }
        }

        /**
         * 创建Session
         *
         * @param timestamp
         */
        private void createSessionId(long timestamp) {
            // Only code "e1000" counts as success, and then sessionId, lifetime and creation time
            // are stored together.
            String responseData = LogModel.createSession(mContext);
            if (!TextUtils.isEmpty(responseData)) {
                try {
                    JSONObject body = new JSONObject(responseData);
                    String code = body.optString("code");
                    String message = body.optString("message");

                    // getJSONObject throws when "data" is absent, so that case lands in the
                    // JSONException handler whatever the code says.
                    JSONObject data = body.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        LogUtil.i(TAG, "createSessionId: 日志创建session成功！！！");
                        if (data != null) {
                            mSessionId = data.getString("sessionId");
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        LogUtil.e(TAG, "createSessionId: 日志创建session失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    LogUtil.e(
                            TAG, "createSessionId: 日志创建session失败！！json解析失败。。。", e);
                }
            } else {
                LogUtil.e(TAG, "createSessionId: 日志创建session失败！！服务端请求失败。。。");
            }
        }

        /**
         * 续约Session
         *
         * @param timestamp
         */
        private void renewSessionId(long timestamp) {
            // Renewal keeps the same id and only resets the lifetime and the start time.
            String responseData = LogModel.refreshSession(mContext, mSessionId);
            if (!TextUtils.isEmpty(responseData)) {
                try {
                    JSONObject body = new JSONObject(responseData);
                    String code = body.optString("code");
                    String message = body.optString("message");

                    JSONObject data = body.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        LogUtil.i(TAG, "renewSessionId: 日志session续约成功！！！");
                        if (data != null) {
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        LogUtil.i(TAG, "renewSessionId: 日志session续约失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "renewSessionId: 日志session续约失败！！json解析失败。。。", e);
                }
            } else {
                LogUtil.e(TAG, "日志session续约失败！！服务端请求失败。。。");
            }
        }

        private void doUpload(long timestamp) {
            //进行日志上报
            LogUtil.i(TAG, "doUpload: Called!");
            // The whole cache is serialised and sent in one request.
            String stringData = GsonUtil.getGson().toJson(
                    mEventEntities);
            LogUtil.d(TAG, "事件上报的JsonObject：");
            LogUtil.debugJson(TAG, stringData);
            String responseData = LogModel.uploadWithSession(
                    mContext, mSessionId, stringData);
            if (!TextUtils.isEmpty(responseData)) {
                try {
                    JSONObject json = new JSONObject(responseData);
                    // The upload response wraps its JSON in a "body" string field, which is parsed
                    // a second time here.
                    String body = json.optString("body");
                    JSONObject bodyJson = new JSONObject(body);

                    String code = bodyJson.optString("code");
                    String message = bodyJson.optString("message");
                    if ("e1000".equals(code)) {
                        LogUtil.i(TAG, "doUpload: 上传事件日志成功！！！");
                        // 上传成功之后，进行表清空操作
                        mEventEntities.clear();
                        EventFile.deleteLogFile(mContext);
                        SPUtil.putLong(mContext, "esdk.db", SP_LAST_UPLOAD_TIMESTAMP, timestamp);
                    } else if (RESPONSE_CODE_EXPIRE.equals(code)) {
                        //会话过期，重置会话标识
                        mSessionIdExpire = -1L;
                        mSessionIdTimestamp = -1L;
                    } else {
                        // 上传失败
                        LogUtil.i(TAG, "doUpload: 上传事件日志失败！！" + (message == null ? "" : message));
                    }

                } catch (JSONException e) {
                    // 进入异常
                    LogUtil.e(TAG, "doUpload: 上传事件日志失败！！json解析失败。。。", e);
                }
            } else {
                LogUtil.e(TAG, "doUpload: 上传事件日志失败！！服务端请求失败。。。");
            }
        }
    }

}
