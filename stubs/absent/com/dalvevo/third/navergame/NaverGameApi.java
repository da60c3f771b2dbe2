// Compile-only declaration of the SDK's Naver Game wrapper module (com.dalvevo.third.navergame), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.navergame;

import android.app.Activity;
import com.dalvevo.third.navergame.callback.NaverGameHomeCallback;

public class NaverGameApi {
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void startHome(Activity activity, NaverGameHomeCallback callback) { throw new UnsupportedOperationException(); }
    public static void startSorry(Activity activity) { throw new UnsupportedOperationException(); }
    public static void startBoard(Activity activity, int boardId) { throw new UnsupportedOperationException(); }
    public static void startFeed(Activity activity, long playerKey) { throw new UnsupportedOperationException(); }
    public static void finishSdk() { throw new UnsupportedOperationException(); }
}
