/*
 * Checks that OkHttpUtil sends GET parameters in the query and POST parameters as a form, using a
 * stub server route that echoes the method and the name parameter. A shared callback stores the
 * response header and message in a two-slot array, and each test waits until the message slot is
 * filled.
 */
package com.dalvevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class OkHttpUtilTest {
    private GameServer server;
    /**
     * Slot 0 holds the header and slot 1 holds the message; fail fills only slot 1, so a wait on
     * slot 1 ends on either outcome and a failure shows up in the assertion.
     */
    private final String[] result = new String[2];

    private final Callback callback = new Callback() {
        @Override
        public void success(String header, String msg) {
            result[0] = header;
            result[1] = msg;
        }

        @Override
        public void fail(String error) {
            result[1] = "fail: " + error;
        }
    };

    @Before
    public void setUp() {
        server = GameServer.start(RuntimeEnvironment.getApplication());
        server.route("test/echo", call -> call.method + " " + call.get("name"));
    }

    @Test
    public void getSendsParamsInQuery() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The space checks that the value is encoded and decoded in the query.
        params.put("name", "a b");
        OkHttpUtil.get(server.url() + "test/echo", params, callback);
        Wait.until(() -> result[1] != null);
        assertEquals("GET a b", result[1]);
        // The header string is parsed as JSON, and its Content-type entry must start with
        // application/json.
        assertTrue(result[0], new JSONObject(result[0]).optString("Content-type").startsWith("application/json"));
    }

    @Test
    public void getAddsParamsToAQueryTheUrlHas() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "a b");
        // The URL already has a query, so the parameters must be added to it and lang must still
        // arrive.
        OkHttpUtil.get(server.url() + "test/echo?lang=zh_TW", params, new HashMap<>(), callback);
        Wait.until(() -> result[1] != null);
        assertEquals("GET a b", result[1]);
        assertEquals("zh_TW", server.last("test/echo").get("lang"));
    }

    @Test
    public void postSendsParamsAsForm() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "x&y");
        OkHttpUtil.post(server.url() + "test/echo", params, callback);
        Wait.until(() -> result[1] != null);
        assertEquals("POST x&y", result[1]);
        // The ampersand must be form-encoded as %26 so it is not read as a separator.
        assertEquals("name=x%26y", server.last("test/echo").body);
    }
}
