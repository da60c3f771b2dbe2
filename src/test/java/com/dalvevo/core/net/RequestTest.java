/*
 * Sends Request.post and Request.get to the local GameServer under four combinations of content
 * type and encryption setting. Each test expects the request to arrive readable. The answer must
 * parse as JSON with code e1000, the recorded method must match, keyNames must be readable on the
 * server and no erequestid header may appear. Encryption is switched through the settings file: an
 * empty file leaves the default, and dataEncrypt=N turns it off.
 */
package com.dalvevo.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvevo.util.okhttp.Callback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stub.server.GameServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private static final String PATH = "sdkConfig/info/getByStrategy.shtml";

    private Context context;
    private GameServer server;
    /**
     * Success stores the body and failure stores "fail:" plus the message, so either outcome ends
     * the wait; a failure then breaks the JSON parse in assertPlainAnswer.
     */
    private final String[] answer = new String[1];
    private final Callback callback = new Callback() {
        @Override
        public void success(String headers, String body) {
            answer[0] = body;
        }

        @Override
        public void fail(String msg) {
            answer[0] = "fail:" + msg;
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = GameServer.start(context);
    }

    /**
     * An empty settings file leaves encryption at its default, which the tests call on;
     * dataEncrypt=N switches it off.
     */
    private void encryption(boolean on) throws Exception {
        GameServer.writeSettings(context, on ? "" : "dataEncrypt=N\n");
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("keyNames", "login");
        params.put("eid", "device-1");
        return params;
    }

    /**
     * Waits for either callback outcome, then checks both the parsed answer and the server's
     * record of the latest call to PATH.
     */
    private void assertPlainAnswer(String method) throws Exception {
        Wait.until(() -> answer[0] != null);
        assertEquals("e1000", new JSONObject(answer[0]).getString("code"));
        GameServer.Call call = server.last(PATH);
        assertEquals(method, call.method);
        assertEquals("login", call.get("keyNames"));
        // None of these requests may carry an erequestid header.
        assertFalse(call.headers.containsKey("erequestid"));
    }

    @Test
    public void postWithEncryptionOffSendsPlainJson() throws Exception {
        encryption(false);
        // Map.of returns an immutable map, so it is wrapped in a HashMap to hand Request a mutable
        // header map.
        Request.post(context, server.url() + PATH, "", "application/json", new HashMap<>(Map.of("accept", "*/*")), params(), callback);
        assertPlainAnswer("POST");
        // With JSON content type and encryption off, the body arrives as raw JSON starting with a
        // brace.
        assertTrue(server.last(PATH).body.startsWith("{"));
    }

    @Test
    public void postWithEncryptionOnButNoCipherSendsPlainForm() throws Exception {
        encryption(true);
        Request.post(context, server.url() + PATH, "", "application/x-www-form-urlencoded", new HashMap<>(Map.of("accept", "*/*")), params(), callback);
        assertPlainAnswer("POST");
    }

    @Test
    public void getWithEncryptionOffSendsQuery() throws Exception {
        encryption(false);
        Request.get(context, server.url() + PATH, "", new HashMap<>(), params(), callback);
        assertPlainAnswer("GET");
    }

    @Test
    public void getWithEncryptionOnButNoCipherSendsPlainQuery() throws Exception {
        encryption(true);
        // A null header map is passed here, against the empty map in the other GET test, so both
        // forms are exercised.
        Request.get(context, server.url() + PATH, "", null, params(), callback);
        assertPlainAnswer("GET");
    }
}
