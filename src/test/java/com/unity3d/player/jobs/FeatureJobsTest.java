/*
 * Runs three end-to-end jobs, each on a fresh game launched by UnityHost and a newly made guest
 * account whose login is handed back with SDK_LoginVertify. One test sends hit points and checks
 * the events held by StartApi and the role/event calls on the server. Another checks the push
 * token, the topic switch, alarm notifications and a Firebase message. The third calls the
 * remaining ESDK features and checks that exactly the expected callbacks fire. logged searches
 * tracked events, and lastNotification and notificationText read what the shadow
 * NotificationManager has posted.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.dalvevo.common.push.EsdkPushReceiver;
import com.dalvevo.common.track.LogEventTrack;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.contract.EsdkSplashEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.push.contract.EsdkPushTokenCallback;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.third.firebase.FMService;
import com.dalvevo.util.ConfigUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.Accounts;
import stub.server.DistributeApi;
import stub.server.StartApi;
import testsupport.Wait;

/** Jobs 7 (event tracking), 20 (push) and 21 (other TW calls on ESDK), run from the start. */
@RunWith(RobolectricTestRunner.class)
public class FeatureJobsTest {

    /**
     * Builds the SDK_LoginVertify engine command, with a tab before its JSON argument; for userId
     * 42 the sign is "sign-42", and the timestamp is the current time in milliseconds.
     */
    private static String verify(long userId) {
        return "SDK_LoginVertify\t{\"userId\":" + userId + ",\"event\":\"login\",\"expired\":\"0\",\"accessToken\":\"tok\","
                + "\"sign\":\"sign-" + userId + "\",\"timestamp\":\"" + System.currentTimeMillis() + "\"}";
    }

    /**
     * True when any tracked event has exactly this name and value; optString gives "" for a
     * missing field, so such an event matches only an empty value.
     */
    private static boolean logged(String eventName, String value) {
        for (JSONObject e : StartApi.events()) {
            if (eventName.equals(e.optString("eventName")) && value.equals(e.optString("eventValue"))) {
                return true;
            }
        }
        return false;
    }

    private static Notification lastNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The newest notification is the last one the shadow manager lists; null when none has
        // been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String notificationText(Context context) {
        Notification last = lastNotification(context);
        return last == null ? null : last.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void hitPointsReachTheEventLogAndTheAdsServer() throws Exception {
        UnityHost host = UnityHost.launch();
        // nanoTime in the third-party id gives each run its own new account.
        long user = Accounts.byThird("mac", "track-" + System.nanoTime()).userId;
        // Hands the login back to the SDK first, so the hit points below are sent for a logged-in
        // user.
        host.run(verify(user));
        host.run("SDK_EFunHitPoint\tNULL\tNULL");   // no event given: nothing sent
        host.run("SDK_EFunHitPoint\t{\"actionName\":\"\",\"userId\":\"" + user + "\"}\tNULL");   // refused: no name
        // Two arguments follow the method name: the role event JSON, then extra parameters or
        // NULL.
        host.run("SDK_EFunHitPoint\t{\"actionName\":\"createdRole\",\"userId\":\"" + user + "\",\"roleId\":\"r7\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"serverId\":\"s7\",\"serverName\":\"One\"}\t{\"source\":\"tutorial\"}");
        host.run("SDK_EFunHitPoint\t{\"actionName\":\"upgradeRole\",\"userId\":\"" + user + "\",\"roleId\":\"r7\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"2\",\"serverId\":\"s7\",\"serverName\":\"One\"}\tNULL");
        // Flushing the event cache makes the cached events go out before the wait.
        LogEventTrack.flushEventCache(host.game());

        Wait.until(() -> logged("createdRole", "1") && logged("upgradeRole", "2"));
        // Counts only this user's role/event calls, so reports for other users do not count.
        long adsReports = host.server().calls().stream()
                .filter(c -> c.path.equals("role/event") && c.get("userid").equals(String.valueOf(user))).count();
        assertEquals(1, adsReports);   // createdRole only: no report for the refused event nor for upgradeRole
        // last() gives the most recent role/event call, here the createdRole report, whose
        // serverId s7 is sent as serverCode.
        assertEquals("s7", host.server().last("role/event").get("serverCode"));
        assertEquals("createdRole", host.server().last("role/event").get("childEvent"));
    }

    @Test
    public void pushTokenAndTopicsReachTheServerAndAlarmsAndMessagesNotify() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        long user = Accounts.byThird("mac", "push-" + System.nanoTime()).userId;
        host.run(verify(user));
        String[] token = new String[1];
        // The token is asserted right after getToken returns, so onSuccess must have run before
        // the call returned.
        ESDK.push().getToken(game, new EsdkPushTokenCallback() {
            @Override
            public void onSuccess(String t) {
                token[0] = t;
            }

            @Override
            public void onFail(String reason) {
            }
        });
        assertNotNull(token[0]);
        // The server holds exactly one token for the user, the one handed to the callback.
        assertEquals(Arrays.asList(token[0]), new ArrayList<>(DistributeApi.tokens(String.valueOf(user))));
        assertEquals("true", host.server().last("firebase/topiceSwitch.shtml").get("topiceState"));

        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        ESDK.push().alarmPush(game, EsdkAlarmPushEntity.getDelaySecondEntity("energy", "Energy", "", 60));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());   // no content: refused
        ESDK.push().alarmPush(game, EsdkAlarmPushEntity.getDelaySecondEntity("energy", "Energy", "Your energy is full", 60));
        // Fires the alarm's PendingIntent at once instead of after 60 seconds; idling the main
        // looper lets the work it queued run so the notification appears.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your energy is full", notificationText(game));
        // A second alarm under another id must post its own text, so the newest notification
        // changes.
        ESDK.push().alarmPush(game, EsdkAlarmPushEntity.getDelaySecondEntity("stamina", "Stamina", "Your stamina is full", 120));
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your stamina is full", notificationText(game));

        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");   // a notification message, as the Firebase service delivers it
        message.putString("gcm.n.title", "Event");
        message.putString("gcm.n.body", "Double drops today");
        // setupService creates FMService through its lifecycle; the message is passed straight to
        // onMessageReceived.
        Robolectric.setupService(FMService.class).onMessageReceived(new RemoteMessage(message));
        assertEquals("Double drops today", notificationText(game));
        lastNotification(game).contentIntent.send();   // the player taps it: the game opens
        shadowOf(Looper.getMainLooper()).idle();
        // The activity started by the tap carries PUSH_NOTIFICATION_START set to true.
        assertTrue(shadowOf(game.getApplication()).getNextStartedActivity().getBooleanExtra(EsdkPushReceiver.PUSH_NOTIFICATION_START, false));
    }

    @Test
    public void otherCallsEndInTheirCallbackOrScreen() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        List<String> results = new ArrayList<>();
        ESDK.customize().redPoint(game, code -> results.add("redPoint " + code));   // not logged in: 0
        long user = Accounts.byThird("mac", "calls-" + System.nanoTime()).userId;
        host.run(verify(user));
        ESDK.customize().redPoint(game, code -> results.add("redPoint " + code));   // bind gift not taken: 1
        // This role's level, 9, comes back at the end as the upgradeRole event value.
        EsdkRoleEntity role = new EsdkRoleEntity("s21", "One", "r21", "Hero", "9");
        ESDK.role().upgrade(game, role);
        ESDK.web().permissionDialog(game, () -> results.add("permission closed"));
        ESDK.web().questionnaireDialog(game, "q1", () -> results.add("questionnaire closed"));
        ESDK.feature().exitGame(game, new EsdkExitGameCallback() {
            @Override
            public void onExit() {
                results.add("exit");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        EsdkSplashEntity splash = new EsdkSplashEntity();
        splash.setSplashType(EsdkSplashEntity.SplashType.IMG);
        splash.setAnimType(EsdkSplashEntity.AnimType.ALPHA);
        ESDK.feature().startSplash(game, splash, new EsdkSplashCallback() {
            @Override
            public void onStartSplash() {
                results.add("splash start");
            }

            @Override
            public void onEndSplash() {
                results.add("splash end");
            }
        });
        // The SDK language is saved and put back in finally, so later tests do not run with en_US.
        String language = ConfigUtil.getSdkLanguage(game);
        try {
            ESDK.feature().setLanguage(game, EsdkLanguageEnum.en_US);
            host.settle();
            // The enum name en_US reaches the server as "en-US".
            assertEquals("en-US", DistributeApi.language(String.valueOf(user)));
        } finally {
            ConfigUtil.setSdkLanguage(game, language);
        }
        // The recommend dialog stays open until the back key below closes it, which fires its
        // callback.
        ESDK.web().recommendDialog(game, () -> results.add("recommend closed"));
        host.settle();
        host.run("@back");
        ESDK.web().customWebDialog(game, "", () -> results.add("empty url"));   // no page: closes at once
        ESDK.web().customWebDialog(game, host.server().url() + "notice.html", () -> results.add("page closed"));
        host.settle();
        // The page URL is passed to the opened activity as the "url" extra.
        assertEquals(host.server().url() + "notice.html", host.top().getIntent().getStringExtra("url"));
        assertTrue(host.top() instanceof BaseWebActivity);
        host.run("@back");
        LogEventTrack.flushEventCache(game);
        // Flushes the cached events and waits for the upgradeRole event from the role upgraded
        // above.
        Wait.until(() -> logged("upgradeRole", "9"));

        // Sorted, so the check covers which callbacks fired and not their order; onCancel must not
        // have run, and each callback appears exactly once.
        List<String> expected = Arrays.asList("empty url", "exit", "page closed", "permission closed", "questionnaire closed",
                "recommend closed", "redPoint 0", "redPoint 1", "splash end", "splash start");
        Collections.sort(results);
        assertEquals(expected, results);
        // The only share type offered is a Facebook link.
        assertEquals(Arrays.asList(EsdkShareType.FACEBOOK_LINK), ESDK.share().getSupportShareList(game));
    }
}
