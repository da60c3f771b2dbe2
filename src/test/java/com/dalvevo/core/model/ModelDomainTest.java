/*
 * Checks how LogModel and LoginModel choose a server domain from the settings file. A dead
 * preferred URL must fall back to the spare. No URL at all must fail at once with 1101. A
 * login-side request must carry a signature that the local GameServer accepts. setUp clears
 * LogModel's static mPreDomain and mSpaDomain, which would otherwise keep the previous test's
 * domains.
 */
package com.dalvevo.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import stub.server.GameServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ModelDomainTest {

    private Context context;
    private GameServer server;
    private final Object[] result = new Object[2];
    /**
     * Stores data before code: the tests wait on result[0], so by the time the code appears the
     * data is already in place.
     */
    private final ModelCallback callback = (tag, code, data) -> {
        result[1] = data;
        result[0] = code;
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = GameServer.start(context);
        // a fresh process: LogModel has not read its domains yet
        for (String name : new String[]{"mPreDomain", "mSpaDomain"}) {
            Field f = LogModel.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void spareUrlIsUsedWhenPreferredFails() throws Exception {
        // Port 1 on loopback refuses connections, so the preferred domain fails and only the
        // spare, the local GameServer, can answer with 1000.
        GameServer.writeSettings(context, "efunLogPreferredUrl=http://127.0.0.1:1/\nefunLogSpareUrl=" + server.url() + "\n");
        LogModel.getAppInfo(context, 100, "login", callback);
        Wait.until(() -> result[0] != null);
        assertEquals(1000, result[0]);
        assertTrue(new JSONObject((String) result[1]).getJSONObject("data").has("login"));
    }

    @Test
    public void noDomainAnswers1101() throws Exception {
        GameServer.writeSettings(context, "");
        LogModel.getAppInfo(context, 100, "login", callback);
        // No wait here: with no domain configured, the callback is expected to have fired before
        // getAppInfo returns.
        assertEquals(1101, result[0]);
        assertEquals("Domain is empty", result[1]);
    }

    @Test
    public void requestsCarryTheSignatureTheServerChecks() throws Exception {
        server.pointAt(context, server.url());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        LoginModel.accountExisted(context, 157, "player one", callback);
        Wait.until(() -> result[0] != null);
        // The latest recorded call to the user-name check, used to inspect what reached the
        // server.
        GameServer.Call call = server.last("user/checkUserName.shtml");
        assertEquals("player one", call.get("username"));
        assertTrue(call.signatureOk());
    }
}
