/*
 * Checks under Robolectric that ConfigUtil.getRegion, given the application context, returns "TW"
 * from the app's resources.
 */
package com.dalvevo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Test
    public void regionComesFromResources() {
        assertEquals("TW", ConfigUtil.getRegion(RuntimeEnvironment.getApplication()));
    }
}
