/*
 * Starts MainActivity against the server booted by UnityHost and checks what the engine-facing
 * SDK_* methods do. The game view is shown and a config request goes out. SDK_Login starts
 * LoginActivity once the protocol flag is saved, and SDK_Logout posts a cancel message to
 * UnityPlayer.MESSAGES. Each test gets a fresh server and activity from setUp.
 */
package com.unity3d.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvevo.tw.login.LoginActivity;
import com.dalvevo.tw.login.helper.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;

import stub.server.GameServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private GameServer server;
    private MainActivity game;

    @Before
    public void setUp() {
        server = UnityHost.boot();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The engine reaches SDK_* methods, private ones included, by name. */
    private void engineCalls(String method) throws Exception {
        // getDeclaredMethod finds private methods too, but only no-argument ones declared on
        // MainActivity itself.
        Method m = MainActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(game);
    }

    @Test
    public void startBringsTheGameViewUpAndFetchesTheConfig() {
        assertTrue(game.mUnityPlayer.isShown());
        Wait.until(() -> server.last("sdkConfig/info/getByStrategy.shtml") != null);
    }

    @Test
    public void sdkLoginOpensTheTwLoginScreen() throws Exception {
        SpUtil.saveBoolean(game, "PROTOCOL_DIALOG_DISPLAY", true);
        engineCalls("SDK_Login");
        // A one-slot array lets the lambda keep the intent it found; polling goes on until a
        // LoginActivity intent comes out.
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertNotNull(started[0]);
    }

    @Test
    public void sdkLogoutSendsCancelByUserNull() throws Exception {
        // Cleared first, so a message left over from another test cannot satisfy the wait.
        UnityPlayer.MESSAGES.clear();
        engineCalls("SDK_Logout");
        Wait.until(() -> {
            // Scans while holding the list's own lock.
            synchronized (UnityPlayer.MESSAGES) {
                for (String[] m : UnityPlayer.MESSAGES) {
                    if (Arrays.equals(new String[]{"SdkMgr", "OnSDKLoginCancelByUser", "NULL"}, m)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
