/*
 * Persists push state in one preference file through SPUtil. It keeps fixed keys for the
 * default-topic flag, the language and channel topics and the last user id. Each user's topic list
 * is stored as a comma-joined string under the MD5 of the user id, and each alarm is stored as
 * Gson JSON under its own key. Clearing and deleting write an empty string instead of removing the
 * key, and the readers treat that string as absent.
 */
package com.dalvevo.common.push;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DataHelper {

    /**
     * All values share this single file, including per-user topic lists and alarm JSON stored
     * under dynamic keys.
     */
    private static final String FILE_NAME = "esdk_push.db";

    private static final String LANGUAGE_TOPIC = "language_topic";
    private static final String CHANNEL_TOPIC = "channel_topic";
    private static final String LAST_USER_ID = "last_user_id";
    private static final String DEFAULT_TOPIC = "default_topic";

    static boolean isDefaultTopic(Context context) {
        // Reads through SPUtil with no explicit default value.
        return SPUtil.getBoolean(context, FILE_NAME, DEFAULT_TOPIC);
    }

    static void setDefaultTopic(Context context, boolean isDefault) {
        SPUtil.putBoolean(context, FILE_NAME, DEFAULT_TOPIC, isDefault);
    }

    static String getLanguageTopic(Context context) {
        return SPUtil.getString(context, FILE_NAME, LANGUAGE_TOPIC);
    }

    static void setLanguageTopic(Context context, String topic) {
        SPUtil.putString(context, FILE_NAME, LANGUAGE_TOPIC, topic);
    }

    static String getChannelTopic(Context context) {
        return SPUtil.getString(context, FILE_NAME, CHANNEL_TOPIC);
    }

    static void setChannelTopic(Context context, String topic) {
        SPUtil.putString(context, FILE_NAME, CHANNEL_TOPIC, topic);
    }

    static String getLastUserId(Context context) {
        return SPUtil.getString(context, FILE_NAME, LAST_USER_ID);
    }

    static void setLastUserId(Context context, String userId) {
        SPUtil.putString(context, FILE_NAME, LAST_USER_ID, userId);
    }

    /**
     * Reads the stored list, appends the topic and rewrites the whole string, without filtering
     * duplicates; for example, stored "a,b" plus "c" becomes "a,b,c".
     */
    static void addUserTopic(Context context, String userId, String topic) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(topic)) {
            return;
        }
        ArrayList<String> currentTopics = getUserTopic(context, userId);
        currentTopics.add(topic);
        StringBuilder builder = new StringBuilder();
        for (String t : currentTopics) {
            builder.append(t).append(",");
        }
        // Drops the trailing comma; the list holds at least the new topic, so the builder is never
        // empty.
        String storeTopic = builder.substring(0, builder.length() - 1);
        SPUtil.putString(context, FILE_NAME, StringUtil.getMD5(userId), storeTopic);
    }

    static void clearUserTopic(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Writing "" makes getUserTopic return an empty list for this user.
        SPUtil.putString(context, FILE_NAME, StringUtil.getMD5(userId), "");
    }

    /**
     * Never returns null; yields an empty list when nothing is stored.
     */
    static ArrayList<String> getUserTopic(Context context, String userId) {
        ArrayList<String> topics = new ArrayList<>();

        String topicString = SPUtil.getString(context, FILE_NAME, StringUtil.getMD5(userId));
        if (!TextUtils.isEmpty(topicString)) {
            // Topics are split on commas, so a topic that contains a comma comes back as several
            // topics.
            String[] strings = topicString.split(",");
            if (strings.length > 0) {
                topics.addAll(Arrays.asList(strings));
            }
        }

        return topics;
    }

    static void saveAlarmPushBean(Context context, AlarmPushBean pushBean) {
        if (context == null || pushBean == null) {
            return;
        }
        String key = pushBean.getKey();
        // The whole bean, with every trigger field, is stored as JSON under its key.
        String json = GsonUtil.getGson().toJson(pushBean);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) {
            return;
        }
        SPUtil.putString(context, FILE_NAME, key, json);
    }

    static AlarmPushBean getAlarmPushBean(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String json = SPUtil.getString(context, FILE_NAME, key);
        if (!TextUtils.isEmpty(json)) {
            // Returns null when the key was never saved or was deleted, because deletion leaves an
            // empty string.
            return GsonUtil.fromJson(json, AlarmPushBean.class);
        }
        return null;
    }

    static void deleteAlarmPushBean(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Overwrites with "" so that getAlarmPushBean reports the alarm as absent.
        SPUtil.putString(context, FILE_NAME, key, "");
    }
}
