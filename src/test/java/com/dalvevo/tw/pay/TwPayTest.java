/*
 * Tests TwEntrance.pay for the two pay types used here. Type 1 goes through a channel chooser to
 * Google billing, and type 2 opens a web pay page. googlePay builds each started activity from its
 * intent, picks the first channel and returns the BillingActivity. The tests then check the
 * callback result and which order calls reached the local GameServer. setUp creates a mac account
 * for the payer and a host activity, and waitStarted and find locate started intents and views.
 */
package com.dalvevo.tw.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.third.billing.BillingApi;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.tw.pay.union.PurchaseUnionActivity;
import com.unity3d.player.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stub.server.Accounts;
import stub.server.GameServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TwPayTest {

    private GameServer server;
    private FragmentActivity game;
    private String userId;
    private final String[] result = new String[1];
    /**
     * Holds "finish" or "fail <message>"; null until the pay flow reports an end.
     */
    private final PayCallBack callBack = new PayCallBack() {
        @Override
        public void onFinish() {
            result[0] = "finish";
        }

        @Override
        public void onFail(String message) {
            result[0] = "fail " + message;
        }
    };

    @Before
    public void setUp() {
        server = UnityHost.boot();
        userId = String.valueOf(Accounts.byThird("mac", "tw-pay-test").userId);
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Every field is fixed except the pay type and the product id; remark carries the game-side
     * order id.
     */
    private PayEntity entity(int type, String productId) {
        PayEntity e = new PayEntity();
        e.setType(type);
        e.setUserId(userId);
        e.setServerCode("s1");
        e.setServerName("server one");
        e.setRoleId("r9");
        e.setRoleName("hero");
        e.setLevel("12");
        e.setRemark("cp-order-1");
        e.setProductId(productId);
        e.setPrice("30");
        e.setCurrency("TWD");
        return e;
    }

    /** Google pay up to the billing screen: channel menu, union screen, its Google Play item. */
    private BillingActivity googlePay(String productId) {
        TwEntrance.pay(game, entity(1, productId), callBack);
        Intent union = waitStarted(PurchaseUnionActivity.class);
        // Built by hand from the intent, since Robolectric does not start activities itself.
        PurchaseUnionActivity chooser = Robolectric.buildActivity(PurchaseUnionActivity.class, union).setup().get();
        RecyclerView list = find(chooser.getWindow().getDecorView(), RecyclerView.class);
        // The list gets no layout pass on its own, so it is measured and laid out in a 1000 by
        // 1000 box to create item views before the first one is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // Picking a channel closes the chooser.
        assertTrue(chooser.isFinishing());
        return Robolectric.buildActivity(BillingActivity.class, waitStarted(BillingActivity.class)).setup().get();
    }

    @Test
    public void unpaidGooglePayEndsInFailure() {
        // No purchase is set with BillingApi.setPurchase here, unlike the paid test.
        BillingActivity billing = googlePay("tw.gem.60");
        // the failure dialog: the latest alert with a button (the progress alerts have none)
        Button[] ok = new Button[1];
        Wait.until(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The positive button of the newest alert, or null while there is no alert or it has
            // no such button.
            ok[0] = d == null ? null : d.getButton(DialogInterface.BUTTON_POSITIVE);
            return ok[0] != null && ok[0].getVisibility() == View.VISIBLE;
        });
        // Tapping the button on the failure dialog ends the flow with a fail result.
        ok[0].performClick();
        Wait.until(() -> result[0] != null);
        assertTrue(result[0], result[0].startsWith("fail"));
        assertTrue(billing.isFinishing());
        // The status report may arrive after the callback, so it is awaited on its own.
        Wait.until(() -> server.last("paysystem/changeOrderStatus.shtml") != null);
        GameServer.Call status = server.last("paysystem/changeOrderStatus.shtml");
        // The failed order is reported with resultCode "1".
        assertEquals("1", status.get("resultCode"));
        // No call to an endpoint ending in callback.shtml may carry this order's efunOrderId.
        for (GameServer.Call c : server.calls()) {
            assertFalse(c.path.endsWith("callback.shtml") && c.get("efunOrderId").equals(status.get("efunOrderId")));
        }
    }

    @Test
    public void paidGooglePaySendsTheStone() {
        // Sets the product the billing side returns as bought, before the flow starts.
        BillingApi.setPurchase("tw.gem.300");
        BillingActivity billing = googlePay("tw.gem.300");
        Wait.until(() -> result[0] != null);
        assertEquals("finish", result[0]);
        assertTrue(billing.isFinishing());
        GameServer.Call stone = server.last("paysystem/google/callback.shtml");
        // The Google callback carries the same userId as order creation and the product that was
        // bought.
        assertEquals(server.last("paysystem/google/createOrder.shtml").get("userId"), stone.get("userId"));
        assertEquals("tw.gem.300", stone.get("productId"));
    }

    @Test
    public void webPayOpensTheSignedPage() throws Exception {
        TwEntrance.pay(game, entity(2, "tw.gem.60"), callBack);
        // Web pay starts WebPayActivity at once, with no chooser and no wait.
        Intent intent = shadowOf(game).getNextStartedActivity();
        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        // The WebView shadow records the last loaded URL, which must equal the URL passed in the
        // intent extra.
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra(WebPayActivity.FLAG_URL), url);
        assertEquals(userId, Uri.parse(url).getQueryParameter("userId"));
        // Fetches the page itself; the \A delimiter makes Scanner read the whole stream as one
        // token.
        try (InputStream in = new URL(url).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(body, body.contains("pay list for user " + userId));
        }
    }

    /**
     * getNextStartedActivity consumes each intent, so non-matching ones are dropped while waiting;
     * the first intent for type is returned.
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

    /**
     * Depth-first search that returns the first view that is an instance of type, or null if none
     * is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
