/*
 * Checks BillingProxy's default answers on a bare Activity. Querying purchases yields an empty
 * list, launching a purchase fails, and the proxy still reports itself available. Both answers
 * land in results in call order.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvevo.third.bean.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingProxyTest {

    @Test
    public void googleBillingAnswersUnpaidByDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BillingContract.PurchaseCallback callback = new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Purchase> purchase) {
                // Only the count is recorded, so an empty purchase list reads "purchases:0".
                results.add("purchases:" + purchase.size());
            }

            @Override
            public void fail(String errCode, String info) {
                results.add("fail");
            }
        };
        BillingProxy.queryPurchases(activity, callback);
        BillingProxy.launchBilling(activity, "gem_60", "account", "profile", callback);
        // Checked with no wait, so both answers must arrive before their calls return, first the
        // query and then the launch.
        assertEquals(2, results.size());
        assertEquals("purchases:0", results.get(0));
        assertEquals("fail", results.get(1));
        assertTrue(BillingProxy.isAvailable(activity));
    }
}
