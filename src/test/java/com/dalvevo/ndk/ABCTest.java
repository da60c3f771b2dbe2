/*
 * Checks that ABC.rogers returns a settings value by key. The URL written to the settings file
 * comes back unchanged, and a key the file lacks yields an empty string.
 */
package com.dalvevo.ndk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ABCTest {

    /** ABC keeps the first files folder it sees; each Robolectric test has its own. */
    @Before
    public void forgetFolder() throws Exception {
        java.lang.reflect.Field dir = ABC.class.getDeclaredField("mDir");
        dir.setAccessible(true);
        dir.set(null, null);
    }

    @Test
    public void rogersReadsSettingsThroughNative() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameServer.writeSettings(context, "efunLoginPreferredUrl=http://127.0.0.1:1/\n");
        assertEquals("http://127.0.0.1:1/", ABC.rogers(context, "efunLoginPreferredUrl"));
        // An absent key gives "" rather than null.
        assertEquals("", ABC.rogers(context, "efunLoginSpareUrl"));
    }
}
