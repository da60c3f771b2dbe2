/*
 * Drives product lookup, in-app payment and the purchase query and consume calls end to end
 * through UnityHost, sending the same tab-separated messages the engine sends. Checks both the
 * replies the engine receives and the requests GameServer recorded. The helpers share host, userId
 * and callsBefore, so login must run before roleLogin, pay or the query helpers. pay records where
 * the server's call list stands, and calledSincePay looks only past that point. Store results are
 * set with BillingApi.setPurchase or HmsApi.setPurchase before a pay; when none is set, the store
 * step ends unpaid and the engine gets OnSDKPayFailure.
 */
package com.unity3d.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.third.billing.BillingApi;
import com.dalvevo.third.billing.BillingCallback;
import com.dalvevo.third.billing.Pur;
import com.dalvevo.third.hms.HmsApi;
import com.dalvevo.tw.pay.WebPayActivity;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import stub.server.Accounts;
import stub.server.GameServer;
import testsupport.Wait;

/** Jobs 8 (product query), 9 (pay) and 21's pay().query/consume, run from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Assigned by login or directly by a test, and read by every helper, so it must be set before
     * any of them runs.
     */
    private UnityHost host;
    private String userId;
    /** The server stand-in's calls before the last pay. */
    private int callsBefore;

    /** A guest login and its verification, as the game does; the user id comes from the session. */
    private void login() throws Exception {
        host = UnityHost.launch();
        // The clicks pick widgets by visible text or by view id, walking the login screens until
        // the engine receives OnSDKLoginCallback.
        host.run("SDK_Login");
        host.run("@click 同意並登入");
        host.run("@click home_check_box");
        host.run("@click e_twui4_home_mac_btn");
        // The callback payload is pipe-separated with the session token first; the pipe is escaped
        // because split takes a regular expression.
        String token = UnityHost.lastMessage("OnSDKLoginCallback").split("\\|")[0];
        // Mapping the token back through Accounts gives the user id the server actually assigned,
        // which later messages and checks must use.
        userId = String.valueOf(Accounts.bySession(token).userId);
        // The command and its JSON are separated by a tab; userId is sent as a bare number, and
        // token, sign and timestamp are fixed values.
        host.run("SDK_LoginVertify\t{\"userId\":" + userId + ",\"event\":\"login\",\"expired\":\"0\","
                + "\"accessToken\":\"t\",\"sign\":\"s\",\"timestamp\":\"1700000000000\"}");
    }

    /**
     * Reports role r1 on server s1, the same ids pay sends;
     * googlePayFailsUnpaidAndDeliversWhenPaid shows that pay is refused until this has run.
     */
    private void roleLogin() throws Exception {
        host.run("SDK_RoleLogin\t{\"userId\":\"" + userId + "\",\"serverId\":\"s1\",\"serverName\":\"One\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
    }

    private void pay(String payType, String productId) throws Exception {
        // Clearing the engine messages means lastMessage can only return a reply to this pay and
        // not to an earlier one.
        UnityPlayer.MESSAGES.clear();
        callsBefore = host.server().calls().size();
        // productId is sent empty for the web pay; the amounts, currency and remark are the same
        // for every pay.
        host.run("SDK_Pay\t{\"payType\":\"" + payType + "\",\"userId\":\"" + userId + "\",\"serverCode\":\"s1\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"remark\":\"cp-1\",\"productId\":\""
                + productId + "\",\"payStone\":\"60\",\"payMoney\":\"30\",\"currency\":\"TWD\","
                + "\"productName\":\"gems\",\"productDescription\":\"gems\"}");
    }

    /**
     * Scans only the calls recorded after the mark set by pay; for example, with 12 calls before
     * the pay and 15 now, it checks indexes 12 to 14.
     */
    private boolean calledSincePay(String path) {
        List<GameServer.Call> calls = host.server().calls();
        for (GameServer.Call c : calls.subList(callsBefore, calls.size())) {
            if (c.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void productDetailsComeInTheOrderAsked() throws Exception {
        host = UnityHost.launch();
        // Ids are comma-separated and 300 is asked first, so the reply must keep that order rather
        // than any order of the store or server.
        host.run("SDK_QueryProductDetail\ttw.gem.300,tw.gem.60");
        // The expected currency follows the JVM's default locale, so the pattern holds on machines
        // set to any region.
        String currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        String answer = UnityHost.lastMessage("OnSDKPayQuerryProduct");
        // Each entry is id, digits, currency and a non-empty rest, and each one ends in a pipe,
        // including the last.
        assertTrue(answer, answer.matches("tw\\.gem\\.300,\\d+," + currency + ",[^|]+\\|tw\\.gem\\.60,\\d+," + currency + ",[^|]+\\|"));
        // the two-product form only logs what it finds
        UnityPlayer.MESSAGES.clear();
        host.run("SDK_QueryProductsInfo\ttw.gem.60\ttw.gem.300");
        assertTrue(UnityPlayer.MESSAGES.isEmpty());
    }

    @Test
    public void googlePayFailsUnpaidAndDeliversWhenPaid() throws Exception {
        login();
        // without a role login pay is refused before any order
        pay("PAY_GOOGLE", "tw.gem.60");
        assertEquals("支付失敗 fail", UnityHost.lastMessage("OnSDKPayFailure"));
        assertFalse(calledSincePay("paysystem/google/createOrder.shtml"));

        roleLogin();
        pay("PAY_GOOGLE", "tw.gem.60");
        // Clicking the store choice and then confirming, with no purchase set, makes the store
        // step end unpaid.
        host.run("@click Google Play");
        host.run("@click 确认");
        assertEquals("支付失敗 fail", UnityHost.lastMessage("OnSDKPayFailure"));
        assertTrue(calledSincePay("paysystem/changeOrderStatus.shtml"));
        // The order's status change is reported to the server with resultCode "1" after the failed
        // store step.
        assertEquals("1", host.server().last("paysystem/changeOrderStatus.shtml").get("resultCode"));

        // Only the next billing launch for tw.gem.300 succeeds, so this pay takes the delivery
        // path.
        BillingApi.setPurchase("tw.gem.300");
        pay("PAY_GOOGLE", "tw.gem.300");
        host.run("@click Google Play");
        assertEquals("支付成功 success", UnityHost.lastMessage("OnSDKPayFinish"));
        // The delivery callback must carry the logged-in user and the product that was paid.
        GameServer.Call stone = host.server().last("paysystem/google/callback.shtml");
        assertEquals(userId, stone.get("userId"));
        assertEquals("tw.gem.300", stone.get("productId"));
    }

    @Test
    public void hmsPayFailsUnpaidAndDeliversWhenPaid() throws Exception {
        login();
        roleLogin();
        pay("PAY_HMS", "tw.gem.60");
        host.run("@click Huawei");
        assertEquals("支付失敗 fail", UnityHost.lastMessage("OnSDKPayFailure"));
        // Unpaid, the order is checked out on the server, but the delivery callback is never
        // posted.
        assertTrue(calledSincePay("paysystem/new_huawei_checkout.shtml"));
        assertFalse(calledSincePay("paysystem/new_huawei_callback.shtml"));

        HmsApi.setPurchase("tw.gem.300");
        pay("PAY_HMS", "tw.gem.300");
        host.run("@click Huawei");
        assertEquals("支付成功 success", UnityHost.lastMessage("OnSDKPayFinish"));
        // The callback's content field is itself a JSON string, and its developerPayload nests a
        // further JSON object holding the user.
        JSONObject content = new JSONObject(host.server().last("paysystem/new_huawei_callback.shtml").get("content"));
        assertEquals("tw.gem.300", content.get("productId"));
        assertEquals(userId, new JSONObject(content.getString("developerPayload")).get("user"));
    }

    @Test
    public void webPayOpensThePayPageAndFinishesWhenClosed() throws Exception {
        login();
        roleLogin();
        pay("PAY_THIRD_PLATFORM", "");
        // The page opened by the pay is the top activity; its URL travels in the
        // WebPayActivity.FLAG_URL extra and carries the player's ids as query parameters.
        Uri page = Uri.parse(host.top().getIntent().getStringExtra(WebPayActivity.FLAG_URL));
        assertEquals(userId, page.getQueryParameter("userId"));
        assertEquals("s1", page.getQueryParameter("serverCode"));
        // Leaving the page with back is what produces the success reply here; no store result is
        // involved.
        host.run("@back");
        assertEquals("支付成功 success", UnityHost.lastMessage("OnSDKPayFinish"));
    }

    /** What pay().query or pay().consume answers (each runs on the calling thread, the server's answers on others). */
    private static final class Answer implements EsdkPurchase.QueryCallback, EsdkPurchase.ConsumeCallback {
        /**
         * Null until one callback fires; volatile so the test thread polling in Wait.until sees a
         * write made on another thread.
         */
        volatile String value;

        @Override
        public void onResult(List<String> skus) {
            // The list's toString gives forms such as "[]" or "[tw.gem.980]", which the tests
            // compare as text.
            value = skus.toString();
        }

        @Override
        public void onSuccess() {
            value = "consumed";
        }

        @Override
        public void onFail(String message) {
            value = "fail " + message;
        }
    }

    private String query() {
        Answer a = new Answer();
        ESDK.pay().query(host.game(), EsdkQueryEntity.getOrderQueryEntity(a));
        // Blocks until either callback has set a value, since the answer may arrive after query
        // returns.
        Wait.until(() -> a.value != null);
        return a.value;
    }

    private String consume(String productId) {
        Answer a = new Answer();
        ESDK.pay().consume(host.game(), EsdkConsumeEntity.getOrderConsumeEntity(productId, "cp-2", a));
        Wait.until(() -> a.value != null);
        return a.value;
    }

    @Test
    public void queryAndConsumeSeeOnlyOwnedPurchases() throws Exception {
        login();
        roleLogin();
        // Before any store purchase there is nothing owned, so query gives an empty list and
        // consume fails with no_order.
        assertEquals("[]", query());
        assertEquals("fail no_order", consume("tw.gem.980"));

        // a purchase made on the store, not yet delivered to the game
        BillingApi.setPurchase("tw.gem.980");
        // Launching billing directly skips the SDK's pay, so the purchase exists in the store
        // without an order on the server; the listener is empty because the result is read back
        // through query.
        BillingApi.launchBilling(host.game(), "tw.gem.980", "a", "p", new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purs) {
            }

            @Override
            public void fail(String code, String msg) {
            }
        });
        assertEquals("[tw.gem.980]", query());
        // it goes to the server first; it names no order there, so it is refused and stays owned
        assertEquals("fail no such order", consume("tw.gem.980"));
        // The refused consume still reached the Google callback endpoint with this user's id.
        assertEquals(userId, host.server().last("paysystem/google/callback.shtml").get("userId"));
        assertEquals("[tw.gem.980]", query());
        // the next pay of that product delivers the owned purchase with its new order
        pay("PAY_GOOGLE", "tw.gem.980");
        host.run("@click Google Play");
        assertEquals("支付成功 success", UnityHost.lastMessage("OnSDKPayFinish"));
        // Once delivered, the purchase is consumed and is no longer listed as owned.
        assertEquals("[]", query());
    }
}
