// Compile-only declaration of the SDK's Samsung IAP wrapper module (com.dalvevo.third.sams), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.sams;

import android.app.Activity;

public class SamsApi {
    public static void init(Activity activity, SamsMode mode) { throw new UnsupportedOperationException(); }
    public static void getOwnedList(Activity activity, SamsCallBack.OwnedProduct callback) { throw new UnsupportedOperationException(); }
    public static void getProductsDetails(Activity activity, String productIds, SamsCallBack.ProductsDetails callback) { throw new UnsupportedOperationException(); }
    public static void startPayment(Activity activity, String productId, String orderId, SamsCallBack.Purchase callback) { throw new UnsupportedOperationException(); }
    public static void consumePurchasedItems(Activity activity, String purchaseId, SamsCallBack.Consume callback) { throw new UnsupportedOperationException(); }
    public static void onDestroy() { throw new UnsupportedOperationException(); }
}
