// Stand-in for the CN region module's entrance (not part of this TW build): compile-only declarations of the
// members the templates call; absent at run time, so the templates' NoClassDefFoundError fallbacks run.
package com.dalvevo.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.channel.bean.RoleParams;
import com.dalvevo.channel.bean.ShareParams;
import com.dalvevo.cn.update.callback.QueryDataCallback;
import com.dalvevo.common.feature.bean.LiveBean;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.common.feature.live.LiveEventListener;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.common.web.WebCallback;

import java.util.List;

/**
 * All thirty-three static members throw UnsupportedOperationException without looking at their
 * arguments, from the lifecycle forwards through login, pay, role update, exit, live, share, data
 * download and the web dialogs. No callback is kept or invoked, so setGlobalCallback and
 * setLiveEventCallback register nothing. version and isShareAvailable return no value and throw
 * instead.
 */
public class CnEntrance {
    public static String version() { throw new UnsupportedOperationException(); }
    public static void attachApplication(Context context) { throw new UnsupportedOperationException(); }
    public static void onApplicationCreate(Context context) { throw new UnsupportedOperationException(); }
    public static void onCreate(Activity activity) { throw new UnsupportedOperationException(); }
    public static void onStart(Activity activity) { throw new UnsupportedOperationException(); }
    public static void onResume() { throw new UnsupportedOperationException(); }
    public static void onPause(Activity activity) { throw new UnsupportedOperationException(); }
    public static void onStop() { throw new UnsupportedOperationException(); }
    public static void onDestroy(Activity activity) { throw new UnsupportedOperationException(); }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { throw new UnsupportedOperationException(); }
    public static void onNewIntent(Activity activity, Intent intent) { throw new UnsupportedOperationException(); }
    public static void onRestart(Activity activity) { throw new UnsupportedOperationException(); }
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { throw new UnsupportedOperationException(); }
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static void loginAuth(Activity activity, LoginAuthBean bean) { throw new UnsupportedOperationException(); }
    public static void logout(Activity activity) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, PayEntity entity, PayCallBack callBack) { throw new UnsupportedOperationException(); }
    public static void updateRoleInfo(Activity activity, int stat, RoleParams params) { throw new UnsupportedOperationException(); }
    public static void exitGame(Activity activity, ExitGameListener listener) { throw new UnsupportedOperationException(); }
    public static void setGlobalCallback(Activity activity, ExitGameListener exitListener, LogoutListener logoutListener) { throw new UnsupportedOperationException(); }
    public static void startLive(Activity activity, LiveBean bean) { throw new UnsupportedOperationException(); }
    public static void setLiveEventCallback(Activity activity, LiveEventListener listener) { throw new UnsupportedOperationException(); }
    public static void openScan(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static boolean isShareAvailable(Activity activity) { throw new UnsupportedOperationException(); }
    public static void share(Activity activity, ShareParams params, ShareListener listener) { throw new UnsupportedOperationException(); }
    public static void queryGameData(Activity activity, QueryDataCallback callback) { throw new UnsupportedOperationException(); }
    public static void finishGameData(Activity activity, List<String> pathList, List<String> md5List, int hasDownloadSize) { throw new UnsupportedOperationException(); }
    public static void joinGroup(Activity activity) { throw new UnsupportedOperationException(); }
    public static void permissionDialog(Activity activity, WebCallback callback, String... permissions) { throw new UnsupportedOperationException(); }
    public static void fullScreenPactDialog(Activity activity, int type, WebCallback callback) { throw new UnsupportedOperationException(); }
    public static void collectionWebDialog(Activity activity, WebCallback callback) { throw new UnsupportedOperationException(); }
    public static void questionnaireDialog(Activity activity, String url, WebCallback callback) { throw new UnsupportedOperationException(); }
}
