// Compile-only declaration of the SDK's ONE store wrapper module (com.dalvevo.third.tstore), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.tstore;

import android.app.Activity;
import android.content.Intent;

public class TstoreApi {
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void queryPurchases(TstoreCallback.QueryPurchase callback) { throw new UnsupportedOperationException(); }
    public static void launchPurchase(String productId, String orderId, TstoreCallback.Purchase callback) { throw new UnsupportedOperationException(); }
    public static void consume(TstorePurchaseData data, TstoreCallback.Purchase callback) { throw new UnsupportedOperationException(); }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) { throw new UnsupportedOperationException(); }
    public static void terminate() { throw new UnsupportedOperationException(); }
    public static String getTstoreApiVersion() { throw new UnsupportedOperationException(); }
}
