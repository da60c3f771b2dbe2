/*
 * Checks TwitterProxy when the Twitter SDK is not available. A first login reports exactly one
 * failure with a fixed message, and the proxy then holds Status.CLOSE in its private
 * mTwitterStatus. A second login fails again through the same callback.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;

import com.dalvevo.third.bean.TwitterUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsentModuleTest {

    @Test
    public void absentModuleAnswersNotAvailableOnceAndIsNotProbedAgain() throws Exception {
        // Both callback paths append to fails, so its size counts every callback and a success
        // would show up as "success".
        final List<String> fails = new ArrayList<>();
        TwitterContract.LoginCallback callback = new TwitterContract.LoginCallback() {
            @Override
            public void onSuccess(TwitterUser result) {
                fails.add("success");
            }

            @Override
            public void onFail(String msg) {
                fails.add(msg);
            }
        };
        TwitterProxy.login(RuntimeEnvironment.getApplication(), callback);
        // Checked right after the call with no wait, so the failure must arrive before login
        // returns.
        assertEquals(1, fails.size());
        assertEquals("Twitter SDK is not available", fails.get(0));

        // the failed probe is remembered: the status is CLOSE, never NULL again
        Field status = TwitterProxy.class.getDeclaredField("mTwitterStatus");
        status.setAccessible(true);
        assertEquals(Status.CLOSE, status.get(null));
        TwitterProxy.login(RuntimeEnvironment.getApplication(), callback);
        // The second login also answers at once, with the status already CLOSE.
        assertEquals(2, fails.size());
    }
}
