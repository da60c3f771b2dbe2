/*
 * Tests role reporting, the floating platform button and its pages, and phone binding, all by
 * sending engine messages through UnityHost. Checks the engine's replies, GameServer's recorded
 * requests and the Accounts and PhoneApi records. Each test launches the host first; login then
 * registers a fresh account through the register screens, verifies it and fills uid, which every
 * later message uses. floating() judges whether the platform is present from the views in the
 * Robolectric window manager, not from any SDK state.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.floating.FloatingButton;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.Accounts;
import stub.server.PhoneApi;

/** Jobs 6 (role report), 11 (platform) and 12 (phone bind), run from the start as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    /**
     * The first %s takes the user id and the second takes extra JSON fields placed before the
     * closing brace, for example ",\"roleCreateTime\":\"1700000000\"" for a role creation, or ""
     * otherwise.
     */
    private static final String ROLE = "{\"userId\":\"%s\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"%s}";

    private UnityHost host;
    private String uid;

    /** A new account registered and logged in through the login screens, then verified as the game server hands it over. */
    private void login() throws Exception {
        // The account name ends in System.nanoTime() modulo 100000000, at most eight digits, so
        // repeated runs register names that differ; the @captcha step fills the captcha field
        // through the host.
        for (String line : new String[]{"SDK_Login", "@click 同意並登入", "@click home_check_box", "@click e_twui4_home_register_btn",
                "@type register_account/account pf" + System.nanoTime() % 100000000, "@type register_password/password secret1",
                "@type register_password_again/password secret1", "@captcha register_captcha/code", "@click register_confirm"}) {
            host.run(line);
        }
        // The first pipe-separated field of the login reply is the session token, which Accounts
        // maps back to the new account's id.
        String token = UnityHost.lastMessage("OnSDKLoginCallback").split("\\|")[0];
        uid = String.valueOf(Accounts.bySession(token).userId);
        // Here the real session token is sent as accessToken, with a fixed sign and timestamp.
        host.run("SDK_LoginVertify\t{\"userId\":" + uid + ",\"event\":\"login\",\"expired\":\"0\",\"accessToken\":\"" + token
                + "\",\"sign\":\"game-sign\",\"timestamp\":\"1700000000000\"}");
    }

    /**
     * True only when some window view is a FloatingButton that is also shown, so either removing
     * the button or hiding it makes this false.
     */
    private boolean floating() {
        ShadowWindowManagerImpl windows = Shadow.extract(host.game().getWindowManager());
        return windows.getViews().stream().anyMatch(v -> v instanceof FloatingButton && v.isShown());
    }

    @Test
    public void roleIsReportedAndItsLoginShowsThePlatform() throws Exception {
        host = UnityHost.launch();
        login();
        host.run("SDK_RoleLogout"); // no role yet: nothing to report
        // Each role message becomes a role/event request whose childEvent names the step, so the
        // last such request is checked after each message.
        host.run("SDK_RoleCreate\t" + String.format(ROLE, uid, ",\"roleCreateTime\":\"1700000000\""));
        assertEquals("createdRole", host.server().last("role/event").get("childEvent"));
        host.run("SDK_RoleLogin\t" + String.format(ROLE, uid, ""));
        assertEquals("loginRole", host.server().last("role/event").get("childEvent"));
        assertEquals(uid, host.server().last("role/event").get("userid"));
        // The role login is what adds the floating button, and the role logout removes it again.
        assertTrue(floating());
        host.run("SDK_RoleLogout");
        assertFalse(floating());
    }

    @Test
    public void floatingButtonOpensTheUsersPagesAndAClaimReachesTheServer() throws Exception {
        host = UnityHost.launch();
        login();
        // With no role logged in, the show request adds no button.
        host.run("SDK_ShowPlatform\t" + String.format(ROLE, uid, "")); // before the role login: no platform
        assertFalse(floating());
        host.run("SDK_RoleLogin\t" + String.format(ROLE, uid, ""));
        host.run("SDK_ShowPlatform\t" + String.format(ROLE, uid, ""));
        host.run("@click FloatingButton/ImageView");
        host.run("@click FloatingWindow/ImageView#2"); // the person center
        assertTrue(host.top() instanceof PlatformActivity);
        // The person page shows the logged-in user's id in person_uid.
        assertEquals(uid, ((TextView) host.top().findViewById(com.dalvevo.tw.R.id.person_uid)).getText().toString());
        host.run("@click tabs_nav_1");
        host.run("@click game_gift_reward_btn");
        // The gift claim sends the session token instead of the id, so the token is mapped back to
        // check it belongs to this user.
        assertEquals(uid, String.valueOf(Accounts.bySession(host.server().last("v2/gift_getGiftSerial.shtml").get("token")).userId));
        host.run("@back");
        host.run("@click tabs_nav_2"); // my serials: the one just taken
        View serials = host.top().findViewById(com.dalvevo.tw.R.id.base_sub_content);
        // The serials list must have at least one child, which is the serial just claimed.
        assertTrue(((android.view.ViewGroup) serials).getChildCount() > 0);
        host.run("@back");
        // Destroying the platform removes the floating button.
        host.run("SDK_DestoryPlatform");
        assertFalse(floating());
    }

    @Test
    public void phoneIsBoundOnlyWithTheCodeSent() throws Exception {
        host = UnityHost.launch();
        // The status codes are compared as the exact strings the engine receives; before login the
        // query returns "3".
        host.run("SDK_QueryPhoneBind\t{\"userId\":\"1\",\"serverId\":\"s1\",\"roleId\":\"r1\"}"); // before login
        assertEquals("3", UnityHost.lastMessage("OnSDKGetPhoneBindStatus"));
        login();
        String ids = "\"userId\":\"" + uid + "\",\"serverId\":\"s1\",\"roleId\":\"r1\"";
        host.run("SDK_QueryPhoneBind\t{" + ids + "}");
        assertEquals("1", UnityHost.lastMessage("OnSDKGetPhoneBindStatus"));
        host.run("SDK_GetVerifyCodeBindIphone\t{" + ids + ",\"phoneNumber\":\"0912345678\"}");
        assertEquals("2", UnityHost.lastMessage("OnSDKVerifyCodeSendStatus"));
        // PhoneApi hands over the code it sent to that number, so the test can send both a wrong
        // code and the right one.
        String code = PhoneApi.codeSentTo("0912345678");
        // Prefixing "x" makes the code wrong; the bind is then refused and the account's phone
        // stays empty.
        host.run("SDK_UseVerifyCodeBindIphone\t{" + ids + ",\"phoneNumber\":\"0912345678\",\"captchaCode\":\"x" + code + "\"}");
        assertEquals("4", UnityHost.lastMessage("OnSDKGetPhoneBindStatus"));
        assertEquals("", Accounts.byId(uid).phone);
        host.run("SDK_UseVerifyCodeBindIphone\t{" + ids + ",\"phoneNumber\":\"0912345678\",\"captchaCode\":\"" + code + "\"}");
        assertEquals("2", UnityHost.lastMessage("OnSDKGetPhoneBindStatus"));
        // After the bind, a fresh query reports the same status as the bind reply, and the number
        // is stored on the account.
        host.run("SDK_QueryPhoneBind\t{" + ids + "}");
        assertEquals("2", UnityHost.lastMessage("OnSDKGetPhoneBindStatus"));
        assertEquals("0912345678", Accounts.byId(uid).phone);
    }
}
