// Compile-only declaration of the SDK's DMM Games wrapper module (com.dalvevo.third.dmm), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.dmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.dalvevo.third.dmm.callback.CheckPayCallback;
import com.dalvevo.third.dmm.callback.ConsumeCallback;
import com.dalvevo.third.dmm.callback.PayCallback;

public class DmmApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static String getDmmGamesId() { throw new UnsupportedOperationException(); }
    public static void checkDmmOrder(CheckPayCallback callback) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, String productId, String serialCode, PayCallback callback) { throw new UnsupportedOperationException(); }
    public static void consume(String productId, String serialCode, ConsumeCallback callback) { throw new UnsupportedOperationException(); }
    public static void handlePayResult(int requestCode, int resultCode, Intent data) { throw new UnsupportedOperationException(); }
    public static void destroy() { throw new UnsupportedOperationException(); }
}
