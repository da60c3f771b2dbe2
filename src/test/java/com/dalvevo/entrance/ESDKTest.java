/*
 * Tests the ESDK facade with the TW modules. Login must open the TW login screen, and a KR region
 * must fail login without opening any screen. Pay must open the web pay screen. After a reported
 * login success, showPlatform must add a FloatingButton window. setUp boots UnityHost, creates the
 * host FragmentActivity and marks the terms as agreed. loginAuthAndRole hands over a signed login
 * and a role, and waitStarted polls started intents for one activity class.
 */
package com.dalvevo.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.login.LoginActivity;
import com.dalvevo.tw.login.TwuiEntrance;
import com.dalvevo.tw.login.helper.SpUtil;
import com.dalvevo.tw.pay.WebPayActivity;
import com.dalvevo.tw.pf.floating.FloatingButton;
import com.dalvevo.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.Accounts;
import stub.server.GameServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ESDKTest {

    private FragmentActivity game;
    /**
     * Holds "success <type>" or "fail <msg>"; null means no callback yet, which several tests
     * assert.
     */
    private final String[] result = new String[1];
    private final EsdkLoginCallback loginCallback = new EsdkLoginCallback() {
        @Override
        public void onSuccess(EsdkLoginResult r) {
            result[0] = "success " + r.getLoginType();
        }

        @Override
        public void onFail(String msg) {
            result[0] = "fail " + msg;
        }
    };

    @Before
    public void setUp() {
        com.unity3d.player.UnityHost.boot();
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ESDK.base().onCreate(game, null);
        // the terms were agreed on an earlier login, so the login screen opens at once
        SpUtil.saveBoolean(game, "PROTOCOL_DIALOG_DISPLAY", true);
    }

    @Test
    public void loginPicksTwAndOpensItsLoginScreen() {
        ESDK.account().login(game, loginCallback);
        waitStarted(LoginActivity.class);
        // Opening the screen sends no callback; a result only comes when the screen reports one.
        assertNull(result[0]);
    }

    @Test
    public void absentRegionModuleFallsBackToDefault() {
        // Switching the region to KR and running init again makes login fail with the message
        // below, and no activity is started.
        ConfigUtil.SetRegion(game, "KR");
        AccountTemplate.getInstance().init(game);
        ESDK.account().login(game, loginCallback);
        Wait.until(() -> result[0] != null);
        assertEquals("fail Target class implements 'IAccount' was not support!", result[0]);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void payOpensTwPayScreen() {
        // The login auth and a role are handed to the SDK before paying.
        loginAuthAndRole();
        ESDK.pay().pay(game, EsdkPayEntity.getWebPay("cp-order-1", new EsdkPurchase.PayCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String message) {
                result[0] = message;
            }
        }));
        waitStarted(WebPayActivity.class);
        // onFail would have set result; null shows the pay screen opened without an error.
        assertNull(result[0]);
    }

    @Test
    public void showPlatformShowsTwFloatingButton() {
        ESDK.account().login(game, loginCallback);
        waitStarted(LoginActivity.class);
        LoginResultBean bean = new LoginResultBean();
        bean.setCode("1000");
        bean.setLoginType("mac");
        TwuiEntrance.loginSucceed(game, bean); // what the login screen reports on success
        Wait.until(() -> result[0] != null);
        assertEquals("success mac", result[0]);
        loginAuthAndRole();
        ESDK.platform().showPlatform(game);
        // The floating button is added through the WindowManager rather than the activity's
        // content, so the shadow's list of added views is scanned.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        Wait.until(() -> {
            for (View v : windows.getViews()) {
                if (v instanceof FloatingButton) {
                    return true;
                }
            }
            return false;
        });
    }

    private void loginAuthAndRole() {
        // The server account tied to the mac login with this id; its userId feeds the auth.
        String userId = String.valueOf(Accounts.byThird("mac", "esdk-test").userId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of userId followed by the timestamp, for example
        // md5("71700000000000") for userId 7 and timestamp 1700000000000.
        ESDK.account().loginAuth(game, new EsdkLoginAuthEntity(userId, timestamp, "", GameServer.md5(userId + timestamp),
                "", "login"));
        ESDK.role().create(game, new EsdkRoleEntity("s1", "server one", "r9", "hero", "12"));
        // Waits until AccountTemplate holds login info, so the auth and role have been taken in
        // before the test goes on.
        Wait.until(() -> AccountTemplate.getInstance().getLoginInfo(game) != null);
    }

    /**
     * getNextStartedActivity consumes each intent it returns, so intents for other activities are
     * dropped while waiting; the first match is kept and returned.
     */
    private Intent waitStarted(Class<?> type) {
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            Intent i = shadowOf(game).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
