/*
 * Plays the login flows through UnityHost. Each test launches the game, feeds it engine calls such
 * as SDK_Login, and drives screens with @click, @type and @back. It then reads results from the
 * last Unity message or the server's recorded calls. The helpers supply account names, the
 * agreement step, the account behind the last login callback, the SDK_LoginVertify hand-back and a
 * search for visible text. Covered are password login and its refusals, empty server answers at
 * start, the third-party buttons, registration with automatic login, binding a guest and the
 * account manager.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.DataHelper;
import com.unity3d.player.UnityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.Accounts;
import stub.server.GameServer;

/** Jobs 3, 13 and 19 of the README, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** The device's guest may have been bound here: later tests start from no accounts. */
    @After
    public void forgetAccounts() {
        Accounts.reset();
    }

    private static String text(int id) {
        // Resolves a string resource, so taps can name a button by its shown label.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String name() {
        // A short unique user name: for nanoTime 123456789012 the remainder by 100000000 is
        // 56789012, giving "job56789012".
        return "job" + System.nanoTime() % 100000000;
    }

    /** The game starts and calls SDK_Login; the player agrees to the terms. */
    private static UnityHost login() throws Exception {
        UnityHost host = UnityHost.launch();
        // Opens the login screen, then taps the button labelled with the agree text.
        host.run("SDK_Login");
        host.run("@click " + text(R.string.e_twui4_d_protocol_agree_login));
        return host;
    }

    /** The account of the last OnSDKLoginCallback "sessionToken|loginType", checked against its type. */
    private static Accounts.Account loggedIn(String type) {
        // The message is "token|type"; the bar is escaped because split takes a regular
        // expression.
        String[] r = UnityHost.lastMessage("OnSDKLoginCallback").split("\\|");
        assertEquals(type, r[1]);
        return Accounts.bySession(r[0]);
    }

    /** The game hands the login back, as after its own server checked it. */
    private static void verify(UnityHost host, Accounts.Account a) throws Exception {
        // The session token from the last login callback goes in as accessToken, and the sign is
        // "s" plus the user id.
        host.run("SDK_LoginVertify\t{\"userId\":" + a.userId + ",\"event\":\"login\",\"expired\":\"0\",\"accessToken\":\""
                + UnityHost.lastMessage("OnSDKLoginCallback").split("\\|")[0] + "\",\"sign\":\"s" + a.userId
                + "\",\"timestamp\":\"1700000000000\"}");
    }

    private static boolean shows(View v, String text) {
        // Matches only a visible TextView whose whole text equals the string; contentEquals
        // compares the CharSequence without converting it.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The loop condition also tests for ViewGroup, so a leaf ends the search at once; children
        // are searched depth first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountLoginRefusesEmptyAndWrongPasswordsThenGivesTokenAndTypeAndBackCancels() throws Exception {
        String name = name();
        Accounts.Account account = Accounts.register(name, GameServer.md5("secret1"));
        UnityHost host = login();
        // The home check box is ticked before each login choice in these tests.
        host.run("@click home_check_box");
        host.run("@click " + text(R.string.e_twui4_home_efun_l));
        host.run("@type login_account/account " + name);
        // Confirming with no password shows the empty-password text, and no login request reaches
        // the server.
        host.run("@click login_confirm");
        View screen = host.top().getWindow().getDecorView();
        assertTrue(shows(screen, text(R.string.e_twui4_t_password_empty)));
        assertNull(host.server().last("user/login.shtml"));
        host.run("@type login_password/password secret2");
        host.run("@click login_confirm");
        // With the wrong password the text "wrong password" is shown and no login callback is
        // sent.
        assertTrue(shows(screen, "wrong password"));
        assertNull(UnityHost.lastMessage("OnSDKLoginCallback"));
        host.run("@type login_password/password secret1");
        host.run("@click login_confirm");
        // The callback names the same Account object that was registered, with type efun.
        assertSame(account, loggedIn("efun"));

        // A second SDK_Login that is backed out of reports a cancel through
        // OnSDKLoginCancelByUser.
        host.run("SDK_Login");
        host.run("@back");
        assertEquals("取消登錄", UnityHost.lastMessage("OnSDKLoginCancelByUser"));
    }

    @Test
    public void loginGoesOnWhenTheStartupSwitchAndTheAnnouncementAnswerNothing() throws Exception {
        UnityHost host = UnityHost.launch();
        // route swaps in a handler answering an empty body and returns the old one, which finally
        // puts back.
        GameServer.Handler switchState = host.server().route("startupCode/switchState.shtml", c -> "");
        GameServer.Handler announcement = host.server().route("user/announcement.shtml", c -> "");
        try {
            host.run("SDK_Login");
            host.run("@click " + text(R.string.e_twui4_d_protocol_agree_login));
            host.run("@click home_check_box");
            host.run("@click e_twui4_home_mac_btn");
            loggedIn("mac");
        } finally {
            host.server().route("startupCode/switchState.shtml", switchState);
            host.server().route("user/announcement.shtml", announcement);
        }
    }

    @Test
    public void signInStandInsAndGuestLogInWithTheirIdsAndFacebookHandsOverToItsSdk() throws Exception {
        UnityHost host = login();
        // Each pair is a button, by label or view id, and the login type its callback must report.
        String[][] buttons = {{text(R.string.e_twui4_home_google), "google"}, {"e_twui4_home_huawei_btn", "hms"},
                {"e_twui4_home_mac_btn", "mac"}};
        for (String[] b : buttons) {
            host.run("@click home_check_box");
            host.run("@click " + b[0]);
            Accounts.Account account = loggedIn(b[1]);
            // The thirdId the app sent to the server is the one stored on the account it got back.
            assertEquals(host.server().last("user/thirdPlateLogin.shtml").get("thirdId"), account.thirdId);
            // Reopens the login screen for the next button.
            host.run("SDK_Login");
        }
        host.run("@click home_check_box");
        host.run("@click " + text(R.string.e_twui4_home_fb));
        // the real Facebook SDK takes over (the host); with no Facebook app here it answers Cancel
        List<Intent> started = host.started();
        // The last started activity belongs to the Facebook SDK.
        assertEquals("com.facebook.FacebookActivity", started.get(started.size() - 1).getComponent().getClassName());
        assertTrue(shows(host.top().getWindow().getDecorView(), "Cancel"));
        // No new login callback arrived: the last one is still the guest's from the loop.
        assertEquals("mac", UnityHost.lastMessage("OnSDKLoginCallback").split("\\|")[1]);
    }

    @Test
    public void registerWithTheImageCodeThenTheNextLoginIsAutomatic() throws Exception {
        String name = name();
        UnityHost host = login();
        host.run("@click home_check_box");
        host.run("@click e_twui4_home_register_btn");
        host.run("@type register_account/account " + name);
        host.run("@type register_password/password secret1");
        host.run("@type register_password_again/password secret1");
        host.run("@captcha register_captcha/code");
        host.run("@click register_confirm");
        // Registration logs in at once with type efun, and the server stores the MD5 of the
        // password.
        Accounts.Account account = loggedIn("efun");
        assertEquals(name, account.userName);
        assertEquals(GameServer.md5("secret1"), account.passwordMd5);

        // After the hand-back, the next SDK_Login needs no taps: within 6000 ms a login callback
        // different from the first arrives for the same account.
        verify(host, account);
        String first = UnityHost.lastMessage("OnSDKLoginCallback");
        host.run("SDK_Login");
        host.run("@wait 6000");
        assertFalse(first.equals(UnityHost.lastMessage("OnSDKLoginCallback")));
        assertSame(account, loggedIn("efun"));
    }

    @Test
    public void guestBoundToANewAccountChangesTheBindStatus() throws Exception {
        UnityHost host = login();
        host.run("@click home_check_box");
        host.run("@click e_twui4_home_mac_btn");
        Accounts.Account guest = loggedIn("mac");
        verify(host, guest);
        // Suffix for both engine calls: a tab, then the role JSON.
        String role = "\t{\"userId\":\"" + guest.userId + "\",\"serverId\":\"1\",\"roleId\":\"r1\"}";
        host.run("SDK_QueryAccountBind" + role);
        // Status 1 is reported for the unbound guest, 2 after the binding below.
        assertEquals("1", UnityHost.lastMessage("OnSDKGetAccountBindStatus"));

        String name = name();
        host.run("SDK_ShowAccountBindPage" + role);
        host.run("@click " + text(R.string.e_twui4_manage_bind));
        host.run("@type third_account/account " + name);
        host.run("@type third_password/password abc");
        host.run("@type third_password_again/password abc");
        host.run("@click third_confirm"); // too short: refused before it is sent
        assertNull(host.server().last("thirdPlate/thirdAccountBindEfun.shtml"));
        host.run("@type third_password/password secret3");
        host.run("@type third_password_again/password secret3");
        host.run("@click third_confirm");
        assertEquals("2", UnityHost.lastMessage("OnSDKGetAccountBindStatus"));
        // Binding gives the guest's own Account object the new name and password hash.
        assertEquals(name, guest.userName);
        assertEquals(GameServer.md5("secret3"), guest.passwordMd5);
    }

    @Test
    public void accountManagerChangesThePasswordOpensTheSiteAndLogsOut() throws Exception {
        String name = name();
        Accounts.Account account = Accounts.register(name, GameServer.md5("secret1"));
        UnityHost host = login();
        host.run("@click home_check_box");
        host.run("@click " + text(R.string.e_twui4_home_efun_l));
        host.run("@type login_account/account " + name);
        host.run("@type login_password/password secret1");
        host.run("@click login_confirm");
        verify(host, loggedIn("efun"));
        List<String> events = new ArrayList<>();
        // Records each callback, so the order of finish and logout can be checked as a string.
        EsdkManageCallback callback = new EsdkManageCallback() {
            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onError(String msg) {
                events.add(msg);
            }

            @Override
            public void onCallGame(EsdkManageGameMessageEntity entity) {
            }
        };
        ESDK.feature().userCenter(host.game(), callback);
        host.settle();
        host.run("@click " + text(R.string.e_twui4_manage_change));
        host.run("@type change_password_old/password wrong1");
        host.run("@type change_password_new/password secret4");
        host.run("@type change_password_again/password secret4");
        host.run("@click change_confirm"); // the server refuses a wrong old password
        assertEquals(GameServer.md5("secret1"), account.passwordMd5);
        host.run("@type change_password_old/password secret1");
        host.run("@click change_confirm");
        assertEquals(GameServer.md5("secret4"), account.passwordMd5);
        // A successful change calls onFinish once and nothing else.
        assertEquals("[finish]", events.toString());

        // Reopens the account manager for the site and logout buttons.
        ESDK.feature().userCenter(host.game(), callback);
        host.settle();
        host.run("@click " + text(R.string.e_twui4_manage_web));
        // The site button starts a VIEW intent for the server's base URL.
        Intent site = host.started().get(host.started().size() - 1);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(host.server().url(), site.getDataString());
        host.run("@click " + text(R.string.e_twui4_manage_logout));
        // Logging out calls onLogout after the earlier finish and clears the saved auto-login
        // type.
        assertEquals("[finish, logout]", events.toString());
        assertEquals("", DataHelper.getAutoLoginType(host.game()));
    }
}
