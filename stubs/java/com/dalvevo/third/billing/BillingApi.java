// Stand-in for the SDK's Google Play Billing wrapper module (com.dalvevo.third.billing). There is no
// Play Store here, so nothing is paid: the purchase flow fails as cancelled and no purchases are owned.
// Only a test's own call to setPurchase(productId) lets the next purchase flow of that product
// complete; the purchase is then owned until consumed. Product details are computed from the ids asked.
package com.dalvevo.third.billing;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class BillingApi {
    /** Play Billing response code USER_CANCELED */
    private static final String USER_CANCELED = "1";
    /** Play Billing response code ITEM_NOT_OWNED */
    private static final String ITEM_NOT_OWNED = "8";

    private static final Set<String> toBuy = new HashSet<>();
    private static final List<Pur> owned = new ArrayList<>();

    /** Test hook: the next purchase flow of productId completes (as if the user paid). */
    public static synchronized void setPurchase(String productId) {
        toBuy.add(productId);
    }

    static Sku sku(String productId) {
        // a price computed from the id, in the currency of this device's locale
        Currency currency = Currency.getInstance(Locale.getDefault().getCountry().isEmpty() ? Locale.US : Locale.getDefault());
        long micros = (1 + Math.abs(productId.hashCode() % 100)) * 990000L;
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("type", "inapp");
            json.put("title", productId);
            json.put("description", productId);
            json.put("price", currency.getSymbol() + String.format(Locale.US, "%.2f", micros / 1000000.0));
            json.put("price_amount_micros", micros);
            json.put("price_currency_code", currency.getCurrencyCode());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Sku(json.toString());
    }

    public static void querySkuDetails(Context context, List<String> skuIds, BillingCallback.SkuListener listener) {
        List<Sku> skus = new ArrayList<>();
        if (skuIds != null) {
            for (String id : skuIds) {
                skus.add(sku(id));
            }
        }
        listener.result(skus);
    }

    public static synchronized void queryPurchases(Context context, BillingCallback.PurListener listener) {
        // Play lists every purchase the account owns; here only those made in this process and not
        // yet consumed.
        listener.result(new ArrayList<>(owned));
    }

    public static void launchBilling(Activity activity, String productId, String accountId, String profileId, BillingCallback.PurListener listener) {
        Pur pur;
        synchronized (BillingApi.class) {
            if (!toBuy.remove(productId)) {
                pur = null;
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderId", "GPA." + UUID.randomUUID());
                    json.put("packageName", activity.getPackageName());
                    json.put("productId", productId);
                    json.put("purchaseTime", System.currentTimeMillis());
                    json.put("purchaseState", 0);
                    json.put("purchaseToken", UUID.randomUUID().toString());
                    json.put("obfuscatedAccountId", accountId);
                    json.put("obfuscatedProfileId", profileId);
                    json.put("acknowledged", false);
                    // Play signs each purchase's JSON; here the signature is empty, so checking it
                    // fails.
                    pur = new Pur(json.toString(), "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                pur.setSkuDetail(sku(productId));
                owned.add(pur);
            }
        }
        if (pur == null) {
            listener.fail(USER_CANCELED, "no purchase was made");
        } else {
            List<Pur> purs = new ArrayList<>();
            purs.add(pur);
            listener.result(purs);
        }
    }

    public static void consume(Context context, Pur pur, BillingCallback.ConsumeListener listener) {
        boolean removed = false;
        synchronized (BillingApi.class) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).token().equals(pur.token())) {
                    owned.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        // the wrapper answers the purchase token on success, the error code otherwise
        listener.result(removed ? pur.token() : ITEM_NOT_OWNED);
    }

    public static void endConnection() {
        // no connection is held by this stand-in
    }
}
