/*
 * Static entry point that a game calls for login, payment, the personal platform page and customer
 * service. Each method hands off to the login entrance, the pay manager or the platform manager
 * singleton. init sets up the login switches and requests the config blocks that the login flow
 * and the web pages read later, so it is expected to run before login. loginAuth saves the auth
 * data for auto login and then requests the management block. The platform methods all share one
 * PlatformManager instance: initPlatform prepares it, and the resume, pause and destroy calls
 * follow the host Activity's lifecycle.
 */
package com.dalvevo.tw;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.tw.login.TwuiEntrance;
import com.dalvevo.tw.pay.PayManager;
import com.dalvevo.tw.pf.CustomerServiceActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;
import com.dalvevo.util.LogUtil;

public class TwEntrance {
    /**
     * Returned by version(); TwuiEntrance keeps its own separate VERSION_CODE, so the two values
     * can differ.
     */
    private static final String VERSION = "2.2.16";
    private static String TAG = TwEntrance.class.getSimpleName();

    public static void init(Activity activity) {
        LogUtil.i(TAG, "init: Called!");
        TwuiEntrance.init(activity);
        // The comma-separated keys name the config blocks to fetch up front: the login flow later
        // reads notice, login and advertisingAudit, and WebActivity reads accountManagement.
        AppInfo.perGetConfig(activity, "notice,login,advertisingAudit,service,accountManagement");
    }

    public static void intiPay(Activity activity) {
        PayManager.init(activity);
    }

    public static void login(Activity activity, LoginListener loginListener) {
        TwuiEntrance.login(activity, loginListener);
    }

    public static void loginAuth(Activity activity, LoginAuthBean loginAuthBean) {
        // The auto-login data is saved and the VIP tips request is started before the management
        // block is requested.
        TwuiEntrance.setLoginInfo(activity, loginAuthBean);
        AppInfo.perGetConfig(activity, "management");
    }

    public static void logout(Activity activity, LogoutListener listener) {
        TwuiEntrance.logout(activity, listener);
    }

    public static void startAccountManager(Activity activity, ManageListener manageListener) {
        TwuiEntrance.startAccountManager(activity, manageListener);
    }

    public static void pay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        PayManager.pay(activity, payEntity, payCallBack);
    }

    public static void initPlatform(Activity activity) {
        PlatformManager.getInstance().init(activity);
    }

    /**
     * 进入个人中心
     */
    public static void startPlatform(Activity activity, PlatformEntity pfEntity) {
        // A null entity is ignored without any report, so no platform page opens.
        if (pfEntity == null) {
            return;
        }
        // Sets the pay source on the caller's own entity before it is passed on, replacing any
        // value the caller set.
        pfEntity.setPayFrom("efun");

        PlatformManager.getInstance().startPlatform(activity, pfEntity);

    }

    public static void destroyPlatform(Activity activity) {
        PlatformManager.getInstance().destroyPlatform(activity);

    }

    public static void resumePlatform(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    public static void pausePlatform(Activity activity) {
        PlatformManager.getInstance().pause(activity);
    }

    /**
     * 进入个人中心
     */
    public static void startPersonPage(Activity activity, OnPageCloseCallBack callback) {
        // Goes to the same PlatformManager singleton as startPlatform, but opens the personal page
        // with a close callback instead of an entity.
        PlatformManager.getInstance().startPersonPage(activity, callback);
    }

    public static void customerService(Activity activity, UserRoleBean userRoleBean) {
        CustomerServiceActivity.cs(activity, userRoleBean);
    }

    public static void openScan(Activity activity, LoginListener loginListener) {
        TwuiEntrance.openScan(activity, loginListener);
    }

    public static String version() {
        return VERSION;
    }
}
