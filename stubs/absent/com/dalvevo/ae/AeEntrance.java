// Stand-in for the AE region module's entrance (not part of this TW build): compile-only declarations of the
// members the templates call; absent at run time, so the templates' NoClassDefFoundError fallbacks run.
package com.dalvevo.ae;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.pf.entrance.AePlatformEntity;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.common.login.contract.MacHasBoundAccountCallback;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;

/**
 * Each of the seventeen static members throws UnsupportedOperationException whatever its
 * arguments, so nothing here logs in, pays or opens a platform view. Code built against these
 * signatures fails at the call if this class is loaded in place of the real module.
 */
public class AeEntrance {
    public static String version() { throw new UnsupportedOperationException(); }
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static void loginAuth(Activity activity, LoginAuthBean bean) { throw new UnsupportedOperationException(); }
    public static void logout(Activity activity, LogoutListener listener) { throw new UnsupportedOperationException(); }
    public static void changeAccount(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static void intiPay(Activity activity) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, PayEntity entity, PayCallBack callBack) { throw new UnsupportedOperationException(); }
    public static void startPlatform(Activity activity, AePlatformEntity entity) { throw new UnsupportedOperationException(); }
    public static void destroyPlatform(Activity activity) { throw new UnsupportedOperationException(); }
    public static void resumePlatform(Activity activity) { throw new UnsupportedOperationException(); }
    public static void pausePlatform(Activity activity) { throw new UnsupportedOperationException(); }
    public static void customerService(Activity activity, UserRoleBean bean) { throw new UnsupportedOperationException(); }
    public static void openScan(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static boolean showPhoneBindView(Context context, String userId, String timestamp, String sign) { throw new UnsupportedOperationException(); }
    public static void bindAccount(Activity activity, MacBindAccountCallback callback) { throw new UnsupportedOperationException(); }
    public static void checkMacBind(Activity activity, MacHasBoundAccountCallback callback) { throw new UnsupportedOperationException(); }
}
