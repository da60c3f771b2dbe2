// Stand-in for the JP region module's entrance (not part of this TW build): compile-only declarations of the
// members the templates call; absent at run time, so the templates' NoClassDefFoundError fallbacks run.
package com.dalvevo.jp;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.CheckBindCallback;
import com.dalvevo.common.login.contract.GetInheritCodeCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.UnbindListener;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;

/**
 * All eleven static members throw UnsupportedOperationException and never invoke the listener or
 * callback they are given. A caller waiting on a login, pay, unbind or bind result gets only the
 * exception.
 */
public class JpEntrance {
    public static String version() { throw new UnsupportedOperationException(); }
    public static void init(Activity activity) { throw new UnsupportedOperationException(); }
    public static void login(Activity activity, LoginListener listener) { throw new UnsupportedOperationException(); }
    public static void setUserInfo(Activity activity, LoginAuthBean bean) { throw new UnsupportedOperationException(); }
    public static void logout(Activity activity, LogoutListener listener) { throw new UnsupportedOperationException(); }
    public static void pay(Activity activity, PayEntity entity, PayCallBack callBack) { throw new UnsupportedOperationException(); }
    public static void openCustomService(Activity activity, UserRoleBean bean) { throw new UnsupportedOperationException(); }
    public static void unbindAccount(Activity activity, UnbindListener listener) { throw new UnsupportedOperationException(); }
    public static void getInheritCode(Activity activity, GetInheritCodeCallback callback) { throw new UnsupportedOperationException(); }
    public static void checkHasBindThirdPlatform(Activity activity, CheckBindCallback callback) { throw new UnsupportedOperationException(); }
    public static void bindSocialAccount(Activity activity, BindCallback callback) { throw new UnsupportedOperationException(); }
}
