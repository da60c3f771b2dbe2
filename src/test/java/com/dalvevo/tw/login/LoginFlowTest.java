/*
 * Drives the TW login screens from TwuiEntrance.login through to a LoginResultBean, checked
 * against the local GameServer and its Accounts table. openLogin starts the entry, agrees to the
 * terms dialog if it shows and builds LoginActivity from the started intent. choose taps a
 * home-screen button and returns the fragment shown under a tag, while field, click and showsText
 * search the view trees. The tests cover account login, wrong and empty passwords, registration
 * with an image code, guest login and auto login from a stored account.
 */
package com.dalvevo.tw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.view.HomeFragment;
import com.dalvevo.util.DeviceUtil;
import com.unity3d.player.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Accounts;
import stub.server.GameServer;
import stub.server.LoginApi;
import testsupport.Wait;

/** The TW login screens, entered as the game does through TwuiEntrance.login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private Application app;
    private GameServer server;
    private FragmentActivity game;
    /**
     * Set only by onSuccess; null means no success yet, and onCancel and onFail leave it null.
     */
    private LoginResultBean result;
    /**
     * "tw" plus nanoTime modulo 100000000, for example 123456789012 gives "tw56789012", so each
     * test registers a fresh name.
     */
    private String name;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = UnityHost.boot();
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        name = "tw" + System.nanoTime() % 100000000;
    }

    /** Runs the login entry up to the login screen, agreeing to the terms when they are asked. */
    private LoginActivity openLogin() {
        // Reset so that a result from an earlier openLogin in the same test cannot satisfy the
        // next wait.
        result = null;
        TwuiEntrance.login(game, new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                result = bean;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // Either the login activity is started directly or the terms dialog shows first;
        // peekNextStartedActivity leaves the intent in place for the build below.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        // The latest dialog may be one that is already closed, so it is clicked only while
        // showing.
        if (terms != null && terms.isShowing()) {
            click(terms.getWindow().getDecorView(), app.getString(R.string.e_twui4_d_protocol_agree_login));
        }
        // Consumes the started intent and builds the LoginActivity from it by hand, since
        // Robolectric does not launch started activities.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs pending main-thread work so the first fragment is attached before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return login;
    }

    private static Fragment shown(LoginActivity login, String flag) {
        // Idles the main looper so pending fragment transactions are committed; returns null if no
        // fragment has that tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return login.getSupportFragmentManager().findFragmentByTag(flag);
    }

    /** Taps a home-screen login button, with the terms box ticked. */
    private static Fragment choose(LoginActivity login, String type, String flag) {
        HomeFragment home = (HomeFragment) shown(login, HomeFragment.FLAG);
        ((CheckBox) home.getView().findViewById(R.id.home_check_box)).setChecked(true);
        // Calls HomeFragment's handler directly with no view and the login type string, then
        // returns whatever fragment is shown under flag.
        home.onClick(null, type);
        return shown(login, flag);
    }

    /**
     * row is a container id; inner ids such as password repeat across rows, so the lookup goes
     * through the row first.
     */
    private static EditText field(Fragment f, int row, int id) {
        return f.getView().findViewById(row).findViewById(id);
    }

    /**
     * Depth-first search for a TextView with exactly this text, which is then clicked. The search
     * stops only when performClick returns true; otherwise it keeps looking through the remaining
     * children.
     */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like click, but only views that are shown count, so hidden message labels are ignored.
     */
    private static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the account login fragment, fills account and password, presses confirm and returns
     * the fragment so callers can inspect its messages.
     */
    private Fragment accountLogin(LoginActivity login, String account, String password) {
        Fragment f = choose(login, "efun", "Flag_Login");
        field(f, R.id.login_account, R.id.account).setText(account);
        field(f, R.id.login_password, R.id.password).setText(password);
        f.getView().findViewById(R.id.login_confirm).performClick();
        return f;
    }

    @Test
    public void accountLoginSucceedsAndRemembersTheAccount() {
        // The account is registered with the MD5 of the password, while the screen is given the
        // plain text.
        Accounts.Account account = Accounts.register(name, GameServer.md5("secret1"));
        LoginActivity login = openLogin();
        accountLogin(login, name, "secret1");
        Wait.until(() -> result != null);
        assertEquals("e1000", result.getCode());
        // The returned session token must map back to the registered account.
        assertEquals(account, Accounts.bySession(result.getSessionToken()));
        assertEquals(name, AccountHelper.getLastAccount(app));
        assertEquals("efun", DataHelper.getAutoLoginType(app));
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsToldAndClearsThePassword() {
        Accounts.register(name, GameServer.md5("secret1"));
        LoginActivity login = openLogin();
        Fragment f = accountLogin(login, name, "secret2");
        // The cleared password field shows the server's refusal has been handled.
        Wait.until(() -> field(f, R.id.login_password, R.id.password).length() == 0);
        assertTrue(showsText(f.getView(), "wrong password"));
        assertNull(result);
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        LoginActivity login = openLogin();
        // The latest login call before the attempt; assertSame afterwards shows that no new
        // request was recorded.
        GameServer.Call before = server.last("user/login.shtml");
        Fragment f = accountLogin(login, name, "");
        // The empty password is caught on the screen, which shows the empty-password message.
        assertTrue(showsText(f.getView(), app.getString(R.string.e_twui4_t_password_empty)));
        assertSame(before, server.last("user/login.shtml"));
    }

    @Test
    public void registerWithTheImageCodeLogsTheNewAccountIn() {
        LoginActivity login = openLogin();
        Fragment f = choose(login, "efun_register", "Flag_Register");
        ImageView captcha = f.getView().findViewById(R.id.register_captcha).findViewById(R.id.captcha);
        // The captcha image appears only after its get request, which the next line reads back.
        Wait.until(() -> captcha.getDrawable() != null);
        // Reads the code issued for the advertisingId from the latest image-code request, in the
        // REGISTER scene.
        String code = LoginApi.issuedCode(server.last("verifyCode/imageVerifyCode/get.shtml").get("advertisingId"), "REGISTER");
        field(f, R.id.register_account, R.id.account).setText(name);
        field(f, R.id.register_password, R.id.password).setText("secret1");
        field(f, R.id.register_password_again, R.id.password).setText("secret1");
        ((EditText) f.getView().findViewById(R.id.register_captcha).findViewById(R.id.code)).setText(code);
        f.getView().findViewById(R.id.register_confirm).performClick();
        Wait.until(() -> result != null);
        assertEquals("e1000", result.getCode());
        Accounts.Account account = Accounts.byName(name);
        // The new account stores the MD5 of the password typed on the screen.
        assertEquals(GameServer.md5("secret1"), account.passwordMd5);
        assertEquals(account, Accounts.bySession(result.getSessionToken()));
    }

    @Test
    public void guestLoginUsesThisDevice() {
        LoginActivity login = openLogin();
        // The guest button logs in without leaving the home screen, so the expected fragment is
        // still HomeFragment.
        choose(login, "mac", HomeFragment.FLAG);
        Wait.until(() -> result != null);
        assertEquals("mac", result.getLoginType());
        Accounts.Account account = Accounts.bySession(result.getSessionToken());
        assertEquals("mac", account.loginType);
        // The guest account's third-party id is this device's UUID.
        assertEquals(DeviceUtil.getUUID(app), account.thirdId);
        assertEquals("mac", DataHelper.getAutoLoginType(app));
    }

    @Test
    public void storedAccountLogsInByItself() {
        Accounts.Account account = Accounts.register(name, GameServer.md5("secret1"));
        accountLogin(openLogin(), name, "secret1");
        Wait.until(() -> result != null);
        // the game hands the login back, which arms the next auto login
        LoginAuthBean auth = new LoginAuthBean();
        auth.setUserId(String.valueOf(account.userId));
        auth.setAccessToken(result.getSessionToken());
        // The sign is the MD5 of "sign" followed by the userId, for example md5("sign42") for
        // userId 42.
        auth.setSign(GameServer.md5("sign" + account.userId));
        auth.setTimestamp(String.valueOf(System.currentTimeMillis()));
        TwuiEntrance.setLoginInfo(game, auth);

        LoginActivity login = openLogin();
        // With login info stored, the second entry shows the auto login fragment instead of home.
        assertNotNull(shown(login, "Flag_Auto"));
        Wait.until(() -> result != null);
        assertEquals("e1000", result.getCode());
        // The automatic attempt sends the remembered user name to the login endpoint.
        assertEquals(name, server.last("user/login.shtml").get("userName"));
        assertEquals(account, Accounts.bySession(result.getSessionToken()));
    }
}
