/*
 * Runs the startup, lifecycle forwarding, login verification, logout, device-info and exit jobs
 * against a launched UnityHost. Checks stored config and login state, logs, dialogs and the values
 * the host returns. Each test launches its own host, and where it needs an account it registers
 * one with Accounts directly rather than through the screens. verify builds the verification
 * message for a numeric id, deriving token and sign from it so that later checks can predict them.
 * post sends a form straight to GameServer to set server state before the SDK reads it.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.share.LineShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.tw.login.dialog.VipDialog;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.helper.OnlineTimeCounter;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.SPUtil;
import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.Accounts;
import stub.server.GameServer;
import testsupport.Wait;

/** Jobs 1, 2, 4, 5 and 17 of the README, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * For example, verify(10001) sends userId 10001 as a bare number, accessToken "tok-10001" and
     * sign "sign-10001".
     */
    private static String verify(long userId) {
        return "SDK_LoginVertify\t{\"userId\":" + userId + ",\"event\":\"login\",\"expired\":\"0\",\"accessToken\":\"tok-"
                + userId + "\",\"sign\":\"sign-" + userId + "\",\"timestamp\":\"1700000000000\"}";
    }

    @Test
    public void startStoresTheVersionInventoryAndStrategyTheServerGives() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        // The startup files are fetched under the game code followed by "/google/"; once the
        // domain inventory request is recorded, the start has reached that fetch and the later
        // checks can read what it stored.
        String dir = ConfigUtil.getGameCode(game) + "/google/";
        Wait.until(() -> host.server().last(dir + "efunDomainInventory.txt") != null);
        // The version switch, the strategy, which must be A or B, and the login config must all
        // have been stored from the server's answers.
        assertEquals("on", CoreHelper.getVersionValue(game, "qxdlswitch"));
        Object strategy = AppInfoHelper.getSwitchConditions(game).get(AppInfoHelper.KEY_STRATEGY);
        assertTrue(Arrays.asList("A", "B").contains(strategy));
        assertNotNull(AppInfo.getConfig(game, "login", Map.class).get("logintype"));
    }

    @Test
    public void lifecycleReachesBaseTemplateAndTheRegionParts() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        OnlineTimeCounter.start(game); // a TW platform session is counting, as after a role login
        // a Line share waits for its result
        shadowOf(game.getPackageManager()).installPackage(packageNamed("jp.naver.line.android"));
        List<String> shared = new ArrayList<>();
        LineShareApi.shareMassage(game, "hi", "https://example.com/", new ShareListener() {
            @Override
            public void onSuccess(String message) {
                shared.add("ok " + message);
            }

            @Override
            public void onFail(String message) {
                shared.add("fail " + message);
            }
        });
        // Settling lets the share's result arrive; the log is then cleared so only the lifecycle
        // steps below are counted.
        host.settle();
        ShadowLog.clear();
        // Waiting 30 ms lets the online-time counter run before the pause, so total_time reaches
        // at least 30.
        Thread.sleep(30);
        // Seven steps are expected to give eight callback names, since the expected order lists
        // onStart between onRestart and onResume.
        for (String step : new String[]{"pause", "stop", "restart", "resume", "newIntent", "result 3684", "permissions 2"}) {
            host.run("@android " + step);
        }
        List<String> reached = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Template")) {
            reached.add(item.msg);
        }
        List<String> expected = new ArrayList<>(); // each step logged by ESDK's Base, then by BaseTemplate
        for (String step : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onRequestPermissionsResult"}) {
            expected.addAll(Arrays.asList(step, step));
        }
        // The order and the count must match exactly, so a lost or doubled forwarding would fail
        // here.
        assertEquals(expected, reached);
        assertTrue(SPUtil.getLong(game, Constants.FILENAME, "total_time") >= 30); // the platform counted until the pause
        assertEquals(Arrays.asList("ok Success"), shared);
    }

    @Test
    public void loginVerificationStoresTheLoginAndShowsTheVipTips() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        // The name is unique per run, and the password is stored as its md5, the same form the
        // login screens send.
        Accounts.Account a = Accounts.register("vip" + System.nanoTime(), GameServer.md5("pw123456"));
        // the player asked customer service on another device; its reply waits unread
        String token = Accounts.newSession(a);
        // The question is created with a session of its own before the SDK logs in, so the later
        // tips request has something to report.
        post(host.server().url() + "v2/cs_create.shtml", "token=" + token
                + "&theQuestions=where+is+my+gift&serverCode=1&roleId=r1&email=a@b.c");
        host.run("SDK_LoginVertify\t{\"userId\":\"x" + a.userId + "\",\"event\":\"login\"}"); // not a number: refused
        assertNull(AccountTemplate.getInstance().getLoginInfo(game));
        host.run(verify(a.userId));
        // A numeric id is accepted, and the stored login keeps both the id and the sign from the
        // message.
        assertEquals(String.valueOf(a.userId), AccountTemplate.getInstance().getLoginInfo(game).getUserId());
        assertEquals("sign-" + a.userId, AccountTemplate.getInstance().getLoginInfo(game).getSign());
        // Verification asks the server for tips with this user's id, and a VipDialog is left
        // showing.
        assertEquals(String.valueOf(a.userId), host.server().last("getTipsMessage.shtml").get("uid"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheStoredLoginAndTellsTheEngine() throws Exception {
        UnityHost host = UnityHost.launch();
        host.run(verify(10001));
        assertNotNull(AccountTemplate.getInstance().getLoginInfo(host.game()));
        host.run("SDK_Logout");
        assertNull(AccountTemplate.getInstance().getLoginInfo(host.game()));
        // Logout both clears the stored login and sends the engine OnSDKLoginCancelByUser with
        // "NULL".
        assertEquals("NULL", UnityHost.lastMessage("OnSDKLoginCancelByUser"));
    }

    @Test
    public void deviceInfoIsReadFromTheDeviceAndExitEndsTheGame() throws Exception {
        UnityHost host = UnityHost.launch();
        MainActivity game = host.game();
        host.run("SDK_BatteryLevel");
        assertEquals(-1, host.lastReturn()); // no battery state reported yet
        // Level 114 out of a scale of 200 is reported as 114 * 100 / 200 = 57.
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 114).putExtra(BatteryManager.EXTRA_SCALE, 200));
        host.run("SDK_BatteryLevel");
        assertEquals(57, host.lastReturn());
        host.run("SDK_GetInternetStatus");
        assertEquals(true, host.lastReturn());
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the status flips from true to false.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.run("SDK_GetInternetStatus");
        assertEquals(false, host.lastReturn());
        host.run("SDK_GetHitPointBaseData");
        assertEquals("123456789|deviceid|google|google|1|taiwan|1.0|0", host.lastReturn());
        host.run("SDK_CheckPermission");
        assertEquals(true, host.lastReturn());
        // Denying RECORD_AUDIO alone is enough to make the permission check return false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        host.run("SDK_CheckPermission");
        assertEquals(false, host.lastReturn());
        // The arguments are 1000 total, 600 free and 500 available blocks; the expected size is
        // built from the 500 available blocks times BLOCK_SIZE divided by 1024, not from the free
        // count.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 500);
        host.run("SDK_GetLeftMemorySize");
        assertEquals(500 * ShadowStatFs.BLOCK_SIZE / 1024, host.lastReturn());
        Settings.System.putInt(game.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        host.run("SDK_GetBrightnessNative");
        assertEquals(200f, host.lastReturn());
        // This command takes its value after a space rather than a tab; 51 out of 255 is 0.2
        // window brightness.
        host.run("SDK_SetBrightnessNative 51");
        assertEquals(0.2f, game.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(game.isFinishing());
        // Exit both finishes the game activity and kills the process.
        host.run("SDK_ExitGame");
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Only the package name is set, which is all the package manager needs here to report the app
     * as installed.
     */
    private static PackageInfo packageNamed(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    /**
     * The form is sent as UTF-8 in the request body, and any status other than 200 fails the test
     * here, before the SDK is involved.
     */
    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
