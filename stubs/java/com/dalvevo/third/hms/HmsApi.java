// Stand-in for the SDK's Huawei HMS wrapper module (com.dalvevo.third.hms: HMS account sign-in and
// in-app purchases). No HMS Core here: sign-in answers with a player derived from this device
// (Settings.Secure.ANDROID_ID and Build); nothing is paid: a purchase fails and none are owned. Only a
// test's own call to setPurchase(productId) lets the next purchase of that product complete; it is
// then owned until consumed. Product details are computed from the ids asked.
package com.dalvevo.third.hms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class HmsApi {
    private static final Set<String> toBuy = new HashSet<>();
    private static final List<HuaweiPurchase> owned = new ArrayList<>();

    /** Test hook: the next purchase of productId completes (as if the user paid). */
    public static synchronized void setPurchase(String productId) {
        toBuy.add(productId);
    }

    private static String uuid(String prefix, Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + "|" + Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
        return UUID.nameUUIDFromBytes((prefix + device).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static void attachApplication(Context context) {
    }

    public static void onCreate(Context context) {
    }

    public static void init(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void login(Activity activity, HuaweiCallback.LoginCallback callback) {
        callback.onSuccess(new HuaweiUser(uuid("player:", activity), UUID.randomUUID().toString(),
                uuid("union:", activity), Build.MANUFACTURER + " " + Build.MODEL));
    }

    public static synchronized void obtainOwnedPurchases(Activity activity, HuaweiCallback.PurchaseCallback callback) {
        callback.onSuccess(new ArrayList<>(owned));
    }

    public static void pay(Activity activity, String productId, String developerPayload, HuaweiCallback.PurchaseCallback callback) {
        HuaweiPurchase purchase = null;
        synchronized (HmsApi.class) {
            if (toBuy.remove(productId)) {
                String token = UUID.randomUUID().toString();
                JSONObject data = new JSONObject();
                try {
                    data.put("orderId", UUID.randomUUID().toString());
                    data.put("packageName", activity.getPackageName());
                    data.put("productId", productId);
                    data.put("purchaseTime", System.currentTimeMillis());
                    data.put("purchaseState", 0);
                    data.put("purchaseToken", token);
                    data.put("developerPayload", developerPayload);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                purchase = new HuaweiPurchase(data.toString(), "", developerPayload, token);
                owned.add(purchase);
            }
        }
        if (purchase == null) {
            callback.onFailure("no purchase was made");
        } else {
            List<HuaweiPurchase> list = new ArrayList<>();
            list.add(purchase);
            callback.onSuccess(list);
        }
    }

    public static void consume(Activity activity, String token, HuaweiCallback.ConsumeCallback callback) {
        boolean removed = false;
        synchronized (HmsApi.class) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).getToken().equals(token)) {
                    owned.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        callback.onResult(removed);
    }

    public static void querySkuDetails(Activity activity, List<String> productIds, HuaweiCallback.SkuCallback callback) {
        // a price computed from the id, in the currency of this device's locale
        Currency currency = Currency.getInstance(Locale.getDefault().getCountry().isEmpty() ? Locale.US : Locale.getDefault());
        List<HuaweiProductInfo> list = new ArrayList<>();
        for (String id : productIds) {
            long micros = (1 + Math.abs(id.hashCode() % 100)) * 990000L;
            list.add(new HuaweiProductInfo(id, currency.getCurrencyCode(), micros,
                    currency.getSymbol() + String.format(Locale.US, "%.2f", micros / 1000000.0)));
        }
        callback.onResult(list);
    }
}
