/*
 * Manages push topic subscriptions and local scheduled notifications through static methods. init
 * fetches the messaging token into the shared mToken field and, on first run, subscribes game,
 * language and channel topics whose names DataHelper stores. login, roleLogin, changeLanguage and
 * logout then move between these default topics and per-user topics returned by DistributeModel,
 * and record the user topics so logout can remove them. alarmPush shows or schedules an
 * AlarmPushBean by arming AlarmManager with a broadcast to EsdkPushReceiver, which calls alarm
 * again to chain later triggers.
 */
package com.dalvevo.common.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalvevo.core.model.DistributeModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.third.FirebaseContract;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.third.bean.FirebaseMessage;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EsdkPush {
    /**
     * Latest messaging token, set by the getToken success callback and by onNewToken. containToken
     * and userIdToken read it, so it stays null until one of those callbacks has run.
     */
    private static String mToken;
    private static final String TAG = EsdkPush.class.getSimpleName();

    public static void init(final Context context) {
        LogUtil.i(TAG, "init: Called!");

        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        // Token retrieval is asynchronous and initToken runs only after a token arrives, so if
        // retrieval fails no default topics are subscribed by this call.
        FirebaseProxy.getToken(
                context,
                new FirebaseContract.TokenCallback() {

                    @Override
                    public void onSuccess(String token) {
                        LogUtil.i(TAG, "getToken onSuccess: " + token);
                        mToken = token;
                        initToken(context);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.i(TAG, "onFail: " + msg);
                    }
                });
        //MessagingService
        FirebaseProxy.setMessagingServiceListener(
                context,
                new FirebaseContract.MessagingServiceListener() {
                    @Override
                    public void onNewToken(String token) {
                        LogUtil.i(TAG, "onNewToken: " + token);
                        // Only the field is updated here; initToken does not run again, and the
                        // server binding picks up the new token on the next login through
                        // containToken.
                        mToken = token;
                    }

                    @Override
                    public void onMessageReceived(FirebaseMessage message) {
                        LogUtil.i(TAG, "onMessageReceived: Called!");
                        LogUtil.debugObject(TAG, message);
                        // Incoming messages are shown directly as a local notification built from
                        // the message title and body.
                        EsdkNotification.notify(
                                context, message.getTitle(), message.getBody());
                    }

                    @Override
                    public void onDeletedMessages() {
                        LogUtil.i(TAG, "onDeletedMessages: Called!");
                    }

                });
    }

    /**
     * Subscribes the first-run default topics and stores their names. Each step needs the value
     * before it: an empty game code stops before any subscription, an empty language stops after
     * the game topic without setting the default flag, and an empty platform leaves no channel
     * topic stored. Example: game code abc, language en and platform gp give topics abc,
     * efun_abc_en and efun_abc_en_gp.
     */
    private static void initToken(Context context) {
        LogUtil.i(TAG, "initToken: Called!");
        if (context == null) {
            return;
        }
        // 验证是否是首次加载
        if (DataHelper.isDefaultTopic(context) || !TextUtils.isEmpty(DataHelper.getLanguageTopic(context))) {
            // Either the default flag or a stored language topic counts as already set up, so
            // after login clears the flag the stored topic still prevents this from running again.
            LogUtil.i(TAG, "initToken: 不是首次启动，关注过默认主题");
        } else {
            String gameCode = ConfigUtil.getGameCode(context);
            if (TextUtils.isEmpty(gameCode)) {
                return;
            }
            //本游戏主题关注
            subscribe(context, gameCode);

            String language = ConfigUtil.getSdkLanguage(context);
            if (TextUtils.isEmpty(language)) {
                return;
            }
            // 系统信息消息
            String languageTopic = "efun_" + gameCode + "_" + language;
            subscribe(context, languageTopic);

            // The flag and the language topic are saved before the channel step, so a missing
            // platform does not make the next init repeat these subscriptions.
            DataHelper.setDefaultTopic(context, true);
            DataHelper.setLanguageTopic(context, languageTopic);

            // 装机用户消息
            String appPlatform = ConfigUtil.getAppPlatform(context);
            if (TextUtils.isEmpty(appPlatform)) {
                return;
            }
            String channelTopic = languageTopic + "_" + appPlatform;
            subscribe(context, channelTopic);
            DataHelper.setChannelTopic(context, channelTopic);
        }
    }

    /**
     * Binds the device to a user. Stored default topics are unsubscribed and the default flag is
     * cleared, a different previous user is logged out first, and the new id is saved before the
     * server request so logout and changeLanguage can find it later.
     */
    public static void login(final Context context, String userId) {
        LogUtil.i(TAG, "login: Called!");
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // 从默认主题切换到用户主题
        if (DataHelper.isDefaultTopic(context)) {
            String languageTopic = DataHelper.getLanguageTopic(context);
            if (!TextUtils.isEmpty(languageTopic)) {
                unsubscribe(context, languageTopic);
            }

            String channelTopic = DataHelper.getChannelTopic(context);
            if (!TextUtils.isEmpty(channelTopic)) {
                unsubscribe(context, channelTopic);
            }
            DataHelper.setDefaultTopic(context, false);
        }

        final String lastUserId = DataHelper.getLastUserId(context);
        // When the same user logs in again, the recorded topics are kept; only a change of user
        // triggers logout's unbinding and cleanup.
        if (!TextUtils.isEmpty(lastUserId) && !lastUserId.equals(userId)) {
            logout(context);
        }
        DataHelper.setLastUserId(context, userId);
        final String finalUserId = userId;
        // The callback acts only when tag is 176 and status is 1000; any other result is just
        // logged.
        DistributeModel.retrieveTopic(context, 176, userId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int status, String content) {
                LogUtil.i(TAG, "retrieveTopic: " + content);
                if (176 == tag && 1000 == status) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray tokens = jsonObject.optJSONArray("tokens");
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing notice field counts as enabled, and in that case topicSwitch
                        // is also called to report the language topic as switched on.
                        boolean isOpen = true;
                        if (data.has("notice")) {
                            isOpen = data.optBoolean("notice");
                        }
                        JSONArray topics = data.optJSONArray("topices");

                        // Language and channel topics follow the server notice setting here,
                        // whatever was done with them in the default-topic step above.
                        if (isOpen) {
                            subscribe(context, DataHelper.getLanguageTopic(context));
                            subscribe(context, DataHelper.getChannelTopic(context));
                        } else {
                            unsubscribe(context, DataHelper.getLanguageTopic(context));
                            unsubscribe(context, DataHelper.getChannelTopic(context));
                        }
                        if (!data.has("notice")) {
                            topicSwitch(context, finalUserId);
                        }
                        // The current token is registered for this user only when the server's
                        // token list does not already contain it.
                        if (!containToken(tokens)) {
                            userIdToken(context, finalUserId, "add");
                        }
                        // Each server topic is subscribed under its name as given, with no prefix,
                        // and recorded for the user so logout can undo it.
                        if (topics != null && topics.length() > 0) {
                            for (int i = 0; i < topics.length(); i++) {
                                String topic = topics.getString(i);
                                subscribe(context, topic);
                                DataHelper.addUserTopic(context, finalUserId, topic);
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.w(TAG, "Exception in retrieveTopic", e);
                    }

                } else {
                    LogUtil.w(TAG, "retrieveTopic tag: " + tag);
                    LogUtil.w(TAG, "retrieveTopic code: " + status);
                }
            }
        });
    }

    /**
     * Returns true when there is no local token yet, so login sends no empty token. Otherwise it
     * returns true only if an entry equals mToken; a null or empty array gives false, and
     * unreadable entries are skipped.
     */
    private static boolean containToken(JSONArray tokens) {
        if (TextUtils.isEmpty(mToken)) {
            return true;
        }
        if (tokens != null && tokens.length() != 0) {
            for (int index = 0; index < tokens.length(); index++) {
                try {
                    String token = tokens.getString(index);
                    if (mToken.equals(token)) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Request tagged 177 that marks the stored language topic as enabled for the user; the
     * response is only logged.
     */
    private static void topicSwitch(Context context, String userId) {
        DistributeModel.topicSwitch(context, 177, userId, DataHelper.getLanguageTopic(context), "true", new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String content) {
                LogUtil.i(TAG, "topicSwitch onModelResult: " + content);
            }
        });
    }

    /**
     * Sends the op value ("add" or "remove") for userId with the current mToken under tag 178. The
     * response is only logged and nothing is retried.
     */
    private static void userIdToken(Context context, String userId, String op) {
        DistributeModel.userIdToken(context, 178, userId, op, mToken, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String content) {
                LogUtil.i(TAG, "userIdToken onModelResult: " + content);
            }
        });
    }

    /**
     * Unsubscribes the language and channel topics, unbinds the token from the last user and drops
     * that user's recorded topics. The stored last user id is not cleared here; login overwrites
     * it.
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout: Called!");
        if (context == null) {
            return;
        }
        unsubscribe(context, DataHelper.getLanguageTopic(context));
        unsubscribe(context, DataHelper.getChannelTopic(context));

        // 取消绑定
        String lastUserId = DataHelper.getLastUserId(context);
        userIdToken(context, lastUserId, "remove");

        // 取消该用户订阅的主题
        ArrayList<String> userTopic = DataHelper.getUserTopic(context, lastUserId);
        // Empty entries are skipped, and the recorded list is cleared afterwards whatever the
        // outcome of the asynchronous unsubscribe calls.
        if (userTopic.size() > 0) {
            for (String topic : userTopic) {
                if (!TextUtils.isEmpty(topic)) {
                    unsubscribe(context, topic);
                }
            }
        }
        DataHelper.clearUserTopic(context, lastUserId);
    }

    public static void roleLogin(final Context context, final String userId, String roleId, String serverId) {
        LogUtil.i(TAG, "roleLogin: Called!");
        // All three ids are required; the request is tagged 179 and the response is parsed only
        // for status 1000.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId)) {
            return;
        }
        DistributeModel.userGuild(context, 179, userId, roleId, serverId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String content) {
                LogUtil.i(TAG, "userGuild onModelResult: " + content);
                if (179 == tag) {
                    if (1000 == code) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            JSONObject data = jsonObject.optJSONObject("data");
                            boolean guildState = data.optBoolean("guildState", false);
                            String guildId = data.optString("guildId");
                            // Both a true guildState and a non-empty guildId are needed. Example:
                            // game code abc, guild 42 and language en give efun_abc_42 and
                            // efun_guild_en, and both are recorded for the user so logout and
                            // changeLanguage can find them.
                            if (guildState && !TextUtils.isEmpty(guildId)) {
                                String guildTopic = "efun_" + ConfigUtil.getGameCode(context) + "_" + guildId;
                                String guildLanguageTopic = "efun_guild_" + ConfigUtil.getSdkLanguage(context);
                                subscribe(context, guildTopic);
                                subscribe(context, guildLanguageTopic);
                                DataHelper.addUserTopic(context, userId, guildTopic);
                                DataHelper.addUserTopic(context, userId, guildLanguageTopic);
                            }

                        } catch (Exception e) {
                            LogUtil.w(TAG, "Exception in userGuild", e);
                        }
                    }

                }
            }
        });
    }

    /**
     * 语言切换接口
     */
    public static void changeLanguage(Context context) {
        // Rebuilds the language-based topic names. Nothing happens if the language or game code is
        // empty, or if the new language topic equals the stored one.
        LogUtil.i(TAG, "changeLanguage: Called!");
        String language = ConfigUtil.getSdkLanguage(context);
        String gameCode = ConfigUtil.getGameCode(context);
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(gameCode)) {
            return;
        }
        String languageTopic = "efun_" + gameCode + "_" + language;
        String lastLanguageTopic = DataHelper.getLanguageTopic(context);

        //判断是否是同一种语言
        if (languageTopic.equals(lastLanguageTopic)) {
            return;
        }
        //取消主题订阅
        unsubscribe(context, lastLanguageTopic);

        // The old topic is unsubscribed before the new one is subscribed and stored; if no topic
        // was stored, the unsubscribe helper returns at once.
        subscribe(context, languageTopic);
        DataHelper.setLanguageTopic(context, languageTopic);
        String channelTopic = DataHelper.getChannelTopic(context);
        //处理渠道主题
        if (!TextUtils.isEmpty(channelTopic)) {
            // A channel topic is rebuilt only if one existed, with the platform suffix added to
            // the new language topic, e.g. efun_abc_en_gp becomes efun_abc_fr_gp.
            unsubscribe(context, channelTopic);
            String appPlatform = ConfigUtil.getAppPlatform(context);
            channelTopic = languageTopic + "_" + appPlatform;
            subscribe(context, channelTopic);
            DataHelper.setChannelTopic(context, channelTopic);

        }
        //公会消息
        String userId = DataHelper.getLastUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            ArrayList<String> userTopic = DataHelper.getUserTopic(context, userId);
            if (userTopic.size() > 0) {
                for (String topic : userTopic) {
                    // Each recorded topic starting with efun_guild_ is replaced by efun_guild_
                    // plus the new language, and the new name is recorded for the user.
                    if (topic.startsWith("efun_guild_")) {
                        unsubscribe(context, topic);
                        topic = "efun_guild_" + language;
                        subscribe(context, topic);
                        DataHelper.addUserTopic(context, userId, topic);
                    }
                }
            }
            // The server is told about the change only when a user id is stored; the request uses
            // tag 180 and its response is only logged.
            DistributeModel.updateLanguage(context, 180, userId, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String content) {
                    LogUtil.i(TAG, "updateLanguage onModelResult: " + content);
                }
            });
        }


    }

    /**
     * Public topics get an efun_ prefix (news becomes efun_news) and are recorded for the last
     * user, if there is one, so that logout removes them.
     */
    public static void subscribeToTopic(Context context, String topic) {
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.i(TAG, "subscribeToTopic: " + topic);
        String efunTopic = "efun_" + topic;
        LogUtil.i(TAG, "efun subscribeToTopic: " + efunTopic);
        subscribe(context, efunTopic);
        //处理user主题
        String lastUserId = DataHelper.getLastUserId(context);
        if (!TextUtils.isEmpty(lastUserId)) {
            DataHelper.addUserTopic(context, lastUserId, efunTopic);
        }
    }

    public static void unsubscribeFromTopic(Context context, String topic) {
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.i(TAG, "unsubscribeFromTopic: " + topic);
        // Uses the same efun_ prefix but leaves the user's recorded topic list unchanged.
        String efunTopic = "efun_" + topic;
        LogUtil.i(TAG, "efun  unsubscribeFromTopic: " + efunTopic);
        unsubscribe(context, efunTopic);


    }

    /**
     * Shared subscription helper. It ignores a null context or an empty topic, so callers can pass
     * stored names that were never set, and it only logs the outcome.
     */
    private static void subscribe(Context context, String topic) {
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        FirebaseProxy.subscribeToTopic(context, topic, new FirebaseContract.TopicCallback() {

            @Override
            public void onSuccess(String topic) {
                LogUtil.i(TAG, "subscribeToTopic onSuccess: " + topic);

            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "subscribeToTopic onFail: " + msg);
            }
        });
    }

    /**
     * Counterpart of subscribe for unsubscribing, with the same guard against a null context or an
     * empty topic.
     */
    private static void unsubscribe(Context context, String topic) {
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        FirebaseProxy.unsubscribeFromTopic(context, topic, new FirebaseContract.TopicCallback() {

            @Override
            public void onSuccess(String topic) {
                LogUtil.i(TAG, "unsubscribeFromTopic onSuccess: " + topic);

            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "unsubscribeFromTopic onFail: " + msg);
            }
        });
    }

    /**
     * 本地定时通知
     */
    public static void alarmPush(Context context, AlarmPushBean pushBean) {
        // Shows or schedules a local notification. A positive trigger time arms an alarm and saves
        // the bean so the receiver can reload it by key. Zero shows the notification now and arms
        // the next trigger if there is one. A negative value does nothing.
        LogUtil.i(TAG, "alarmPush : called!");
        if (context == null || pushBean == null) {
            return;
        }
        // 还没有可展示的时间
        if (!pushBean.canShow()) {
            return;
        }
        // 延迟事件 -- AlarmManager
        long nextTriggerTime = pushBean.getTriggerTime();
        if (nextTriggerTime > 0) {
            alarm(context, pushBean.getKey(), pushBean.getInitTime(), nextTriggerTime);
            DataHelper.saveAlarmPushBean(context, pushBean);
        } else if (nextTriggerTime == 0) {
            // 立即通知 -- 立即展示，并尝试把下一条信息设置AlarmManager
            EsdkNotification.notify(
                    context, pushBean.getTitle(), pushBean.getContent());
            // After an immediate display, the bean is saved only if a later trigger exists.
            long alarmTime = pushBean.getNextTriggerTime();
            if (alarmTime > 0) {
                alarm(context, pushBean.getKey(), pushBean.getInitTime(), alarmTime);
                DataHelper.saveAlarmPushBean(context, pushBean);
            }
        }
    }

    /**
     * Arms one wall-clock wake-up broadcast to EsdkPushReceiver carrying the key and initTime. All
     * four inputs must be set, and any system error is logged instead of thrown.
     */
    static void alarm(Context context, String key, long initTime, long triggerTime) {
        LogUtil.i(TAG, "alarm : called!");
        if (context != null &&
                !TextUtils.isEmpty(key) &&
                initTime > 0 &&
                triggerTime > 0) {
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent();
                intent.setClass(context, EsdkPushReceiver.class);
                intent.setAction(EsdkPushReceiver.COM_ESDK_NOTIFICATION_ALARM);
                intent.putExtra("key", key);
                intent.putExtra("time", initTime);
                // FLAG_IMMUTABLE is added from API 23 onward. Because the request code is always 0
                // and extras are not part of PendingIntent matching, FLAG_UPDATE_CURRENT makes
                // each call replace the pending alarm, so only the latest scheduled key stays
                // armed.
                int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                flag |= PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, flag);
                // RTC_WAKEUP takes epoch milliseconds and wakes the device; set may deliver late
                // on newer Android versions.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
            } catch (Exception e) {
                LogUtil.w(TAG, "alarm ex", e);
            }
        }
    }

    /**
     * Deletes only the saved bean. An alarm that is already armed still fires, and the receiver
     * then returns when it finds no bean for the key.
     */
    public static void cancelAlarmPush(Activity context, String key) {
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        if (context != null && !TextUtils.isEmpty(key)) {
            DataHelper.deleteAlarmPushBean(context, key);
        }
    }
}
