/*
 * Part of the server stand-in (see GameServer): the pay server's endpoints (PayModel): channel menus,
 * orders for Google Play and Huawei, item delivery ("send stone") for both, order status, the web pay
 * page and the QR code lookup. Orders are kept in memory.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

final class PayApi {

    static final class Order {
        final String id;
        final String token;
        final String flag;
        final Map<String, String> request;
        String status = "created";
        String purchaseToken = "";

        Order(String id, String flag, Map<String, String> request) {
            this.id = id;
            this.flag = flag;
            this.request = new HashMap<>(request);
            this.token = GameServer.md5(id + GameServer.appKey + flag);
        }
    }

    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static long sNextOrder = 1;

    private PayApi() {
    }

    static void register(GameServer s) {
        s.route("paysystem/getChannelMenus.shtml", PayApi::channelMenus);
        s.route("paysystem/google/createOrder.shtml", c -> createOrder(c, "googleplay"));
        s.route("paysystem/new_huawei_checkout.shtml", c -> createOrder(c, "huawei"));
        s.route("paysystem/google/callback.shtml", PayApi::googleCallback);
        s.route("paysystem/new_huawei_callback.shtml", PayApi::huaweiCallback);
        s.route("paysystem/changeOrderStatus.shtml", PayApi::changeOrderStatus);
        s.route("paysystem/scanQRCode.shtml", PayApi::scanQRCode);
        s.route("payForward_toPayList.shtml", PayApi::payList);
    }

    /** The native channel of the requested sort, then the web channel; a chooser only for a known user. */
    private static String channelMenus(GameServer.Call c) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("e1002", "signature error");
        }
        String sort = c.get("sort");
        if (!"googleplay".equals(sort) && !"huawei".equals(sort)) {
            return GameServer.answer("e1001", "unknown pay channel: " + sort);
        }
        JSONArray list = new JSONArray();
        list.put(channel(sort, "googleplay".equals(sort) ? "Google Play" : "Huawei", true));
        list.put(channel("web", "Web", false));
        JSONObject data = new JSONObject();
        data.put("satisfied", Accounts.byId(c.get("userId")) != null);
        data.put("infoList", list);
        return GameServer.answer("e1000", "ok", "data", data);
    }

    private static JSONObject channel(String mainTitle, String name, boolean isNative) throws Exception {
        JSONObject o = new JSONObject();
        o.put("menuName", name);
        o.put("mainTitle", mainTitle);
        o.put("subTitle", "");
        o.put("content", name);
        o.put("channelIcon", "");
        o.put("cornerIcon", "");
        o.put("curLab", "");
        o.put("pcdLab", "");
        o.put("nat", isNative);
        o.put("pcd", false);
        return o;
    }

    private static synchronized String createOrder(GameServer.Call c, String flag) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("1002", "signature error");
        }
        if (Accounts.byId(c.get("userId")) == null) {
            return GameServer.answer("1003", "unknown user");
        }
        if (c.get("productId").isEmpty() || c.get("serverCode").isEmpty() || !flag.equals(c.get("flag"))) {
            return GameServer.answer("1001", "missing order data");
        }
        Order order = new Order(GameServer.gameCode + System.currentTimeMillis() + (sNextOrder++), flag, c.params);
        ORDERS.put(order.id, order);
        JSONObject data = new JSONObject();
        data.put("efunOrderId", order.id);
        data.put("token", order.token);
        return GameServer.answer("1000", "ok", "data", data);
    }

    /** Google Play delivery: the purchase must be for the order's user, server and product. */
    private static synchronized String googleCallback(GameServer.Call c) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("1002", "signature error");
        }
        Order order = ORDERS.get(c.get("efunOrderId"));
        if (order == null || !"googleplay".equals(order.flag)) {
            return GameServer.answer("1004", "no such order");
        }
        if (!same(order, c.params, "userId", "serverCode", "productId", "roleId") || c.get("purchaseToken").isEmpty()) {
            return GameServer.answer("1005", "purchase does not match the order");
        }
        String price = !c.get("priceAmount").matches("\\d+") ? ""
                : new BigDecimal(c.get("priceAmount")).movePointLeft(6).stripTrailingZeros().toPlainString();
        return deliver(order, c.get("purchaseToken"), price, c.get("currencyCode"));
    }

    /** Huawei delivery: the purchase data names the order in its developer payload. */
    private static synchronized String huaweiCallback(GameServer.Call c) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("1002", "signature error");
        }
        JSONObject content = new JSONObject(c.get("content").isEmpty() ? "{}" : c.get("content"));
        String payload = content.optString("developerPayload");
        // (the store's signature of the data is not checked: this stand-in holds no store key)
        if (payload.isEmpty() || !payload.equals(c.get("developerPayload"))) {
            return GameServer.answer("1005", "purchase data does not match its payload");
        }
        JSONObject p = new JSONObject(payload);
        Order order = ORDERS.get(p.optString("order"));
        if (order == null || !"huawei".equals(order.flag)) {
            return GameServer.answer("1004", "no such order");
        }
        Map<String, String> sent = new HashMap<>();
        sent.put("userId", p.optString("user"));
        sent.put("serverCode", p.optString("server"));
        sent.put("gameCode", p.optString("game"));
        sent.put("productId", content.optString("productId"));
        if (!same(order, sent, "userId", "serverCode", "gameCode", "productId") || content.optString("purchaseToken").isEmpty()) {
            return GameServer.answer("1005", "purchase does not match the order");
        }
        return deliver(order, content.optString("purchaseToken"), content.optString("price"), content.optString("currency"));
    }

    private static String deliver(Order order, String purchaseToken, String price, String currency) throws Exception {
        if ("delivered".equals(order.status)) {
            return GameServer.answer(order.purchaseToken.equals(purchaseToken) ? "1015" : "1006",
                    "order already delivered");
        }
        order.status = "delivered";
        order.purchaseToken = purchaseToken;
        JSONObject data = new JSONObject();
        data.put("efunOrderId", order.id);
        data.put("price", price);
        data.put("currency", currency);
        return GameServer.answer("1000", "ok", "data", data);
    }

    private static synchronized String changeOrderStatus(GameServer.Call c) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("1002", "signature error");
        }
        Order order = ORDERS.get(c.get("efunOrderId"));
        if (order == null || !order.token.equals(c.get("token"))) {
            return GameServer.answer("1004", "no such order");
        }
        if (!"delivered".equals(order.status)) {
            order.status = "failed " + c.get("resultCode");
        }
        return GameServer.answer("1000", "ok", "status", order.status);
    }

    /** A QR code shown by another device's shop page: what it offers, by its token. */
    private static String scanQRCode(GameServer.Call c) throws Exception {
        if (!c.signatureOk()) {
            return GameServer.answer("e1002", "signature error");
        }
        String state = QrApi.state(c.get("authToken"));
        if (state == null) {
            return GameServer.answer("eaa092", "QR code expired");
        }
        return GameServer.answer("e1000", "ok", "authToken", c.get("authToken"), "status", state);
    }

    /** The web pay page; its md5Str signs the order fields with the web pay salt that PayManager.webPay appends. */
    private static String payList(GameServer.Call c) {
        String md5 = GameServer.md5(c.get("gameCode") + c.get("serverCode") + c.get("efunRole") + c.get("efunLevel")
                + c.get("creditId") + c.get("userId") + c.get("payFrom") + c.get("time") + "YOUR_PAY_SIGN_SALT");
        if (!md5.equalsIgnoreCase(c.get("md5Str")) || !GameServer.gameCode.equals(c.get("gameCode"))) {
            return GameServer.answer("e1002", "signature error");
        }
        return "<html><body>pay list for user " + c.get("userId") + " on server " + c.get("serverCode") + "</body></html>";
    }

    private static boolean same(Order order, Map<String, String> sent, String... keys) {
        for (String k : keys) {
            String v = order.request.get(k);
            if (v == null || !v.equals(sent.get(k))) {
                return false;
            }
        }
        return true;
    }
}
