// Stand-in for the KR region module's entrance (not part of this TW build): compile-only declarations of the
// members the templates call; absent at run time, so the templates' NoClassDefFoundError fallbacks run.
package com.dalvevo.kr;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.exit.ExitGameListener;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.kr.navergame.callback.NaverGameHomeCallback;

/**
 * Each of the sixteen static members throws UnsupportedOperationException before using its
 * arguments. version returns no string, and no listener or callback is ever invoked. Login, pay,
 * order check, exit, user center, home, board, feed and dialog calls all end in the exception.
 */
public class KrEntrance {
    public static String version() { throw new UnsupportedOperationException(); }
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static void loginAuth(Activity activity, LoginAuthBean bean) { throw new UnsupportedOperationException(); }
    public static void logout(Activity activity, LogoutListener listener) { throw new UnsupportedOperationException(); }
    public static void initPay(Activity activity) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, PayEntity entity, PayCallBack callBack) { throw new UnsupportedOperationException(); }
    public static void checkPayOrder(Activity activity, PayEntity entity) { throw new UnsupportedOperationException(); }
    public static void exitGame(Activity activity, String userId, String sign, String timestamp, ExitGameListener listener) { throw new UnsupportedOperationException(); }
    public static void userCenter(Activity activity, UserRoleBean bean, ManageListener listener) { throw new UnsupportedOperationException(); }
    public static void openHome(Activity activity, UserRoleBean bean, NaverGameHomeCallback callback) { throw new UnsupportedOperationException(); }
    public static void openSorry(Activity activity) { throw new UnsupportedOperationException(); }
    public static void openBoard(Activity activity, int boardId) { throw new UnsupportedOperationException(); }
    public static void openFeed(Activity activity, String feedId) { throw new UnsupportedOperationException(); }
    public static void permissionDialog(Activity activity, WebCallback callback) { throw new UnsupportedOperationException(); }
    public static void adsWallDialog(Activity activity, String userId, String sign, String timestamp, WebCallback callback) { throw new UnsupportedOperationException(); }
}
