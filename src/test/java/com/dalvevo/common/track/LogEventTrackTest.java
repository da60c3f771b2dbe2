/*
 * Checks that event upload recovers when the server ends its sessions early. A first event makes
 * the SDK get a session id. The test then zeroes every entry in StartApi's session table, and two
 * cache flushes must renew the session and resend under the same id. The field and set helpers
 * reach private static fields, and lastEvent reads the newest event the server recorded.
 */
package com.dalvevo.common.track;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalvevo.util.DeviceUtil;
import com.unity3d.player.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stub.server.GameServer;
import stub.server.StartApi;
import testsupport.Wait;

/** The event log upload renews its session when the server answers eaj0001 (session expired). */
@RunWith(RobolectricTestRunner.class)
public class LogEventTrackTest {

    /**
     * Field.get(null) works only because the field is static; an instance field would throw here.
     */
    private static Object field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Writes a private static field; like field, it needs a static target because no instance is
     * passed.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Returns "" when no event has arrived yet, so the Wait predicates below stay false instead of
     * failing on an empty list.
     */
    private static String lastEvent() {
        List<JSONObject> events = StartApi.events();
        return events.isEmpty() ? "" : events.get(events.size() - 1).optString("eventName");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void expiredSessionIsRenewedAndTheEventsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameServer server = UnityHost.boot();
        DeviceUtil.getUUID(context);   // the device id the start sets up
        set(LogEventTrack.class, "mSessionId", null);

        // mSessionId was just cleared, so this first upload must obtain a session, and the id it
        // sends becomes the reference value.
        LogEventTrack.logEvent(context, "10042", "firstEvent", "1");
        Wait.until(() -> "firstEvent".equals(lastEvent()));
        // The session id sent in the header of the first upload; both final assertions compare
        // against it.
        String session = server.last("userEvent/uploadWithSession.shtml").headers.get("sessionid");

        // the server's sessions run out while the SDK still counts its own as valid
        ((Map<String, Long>) field(StartApi.class, "SESSIONS")).replaceAll((k, v) -> 0L);
        // Queued after the server-side sessions were zeroed, so the flushes below carry it.
        LogEventTrack.logEvent(context, "10042", "secondEvent", "1");
        LogEventTrack.flushEventCache(context);   // answered eaj0001
        LogEventTrack.flushEventCache(context);   // renews, then uploads again
        Wait.until(() -> "secondEvent".equals(lastEvent()));

        // The refresh call and the retried upload must both carry the first session id, so renewal
        // keeps the id the SDK already had.
        assertEquals(session, server.last("userEvent/refreshSession.shtml").headers.get("sessionid"));
        assertEquals(session, server.last("userEvent/uploadWithSession.shtml").headers.get("sessionid"));
    }
}
