// Compile-only declaration of the SDK's Huya (Berry live) wrapper module (com.dalvevo.third.huya), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.huya;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class BerryApi {
    public static void init(Application application) { throw new UnsupportedOperationException(); }
    public static void startLive(Activity activity, boolean hasStart, boolean small) { throw new UnsupportedOperationException(); }
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) { throw new UnsupportedOperationException(); }
    public static void uninit() { throw new UnsupportedOperationException(); }
    public static void hideDanmuView() { throw new UnsupportedOperationException(); }
    public static void setBerryEventDelegate(BerryCallback.BerryEventCallback callback) { throw new UnsupportedOperationException(); }
    public static void setGameAccountID(String accountID) { throw new UnsupportedOperationException(); }
    public static void pauseLive(boolean paused) { throw new UnsupportedOperationException(); }
}
