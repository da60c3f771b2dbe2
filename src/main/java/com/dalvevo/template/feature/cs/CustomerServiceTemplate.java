/*
 * Opens the customer-service screen for the current player. customerService gathers the login
 * type, user auth data, role details and VIP level into a UserRoleBean. create then picks a
 * factory by the configured region, and that factory's service shows the screen. TW, the AE group
 * and JP each get their own factory; every other case, including a failure during the choice, gets
 * the default one.
 */
package com.dalvevo.template.feature.cs;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.cs.factory.AeCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.DefaultCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.JpCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.TwCustomerServiceFactory;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 * @description：客服模板
 */
public class CustomerServiceTemplate {
    private static final String TAG = CustomerServiceTemplate.class.getSimpleName();

    /**
     * Builds a new factory on every call; none is cached.
     */
    private static ICustomerServiceFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");

        ICustomerServiceFactory factory;
        try {
            // TW and QTW, any code in EsdkRegion.AE such as VNCS, and JP and QJP each select their
            // own factory. Any other value, including null, gets the default factory.
            String region = ConfigUtil.getRegion(context);
            if (EsdkRegion.TW.equals(region) || EsdkRegion.QTW.equals(region)) {
                // Calling version() on a region's entrance class throws NoClassDefFoundError if
                // that class is missing at runtime; the catch below handles that error.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                factory = new TwCustomerServiceFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                factory = new AeCustomerServiceFactory();
            } else if (EsdkRegion.JP.equals(region) || EsdkRegion.QJP.equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                factory = new JpCustomerServiceFactory();
            } else {
                factory = new DefaultCustomerServiceFactory();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
            factory = new DefaultCustomerServiceFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
            factory = new DefaultCustomerServiceFactory();
        }

        return factory;
    }

    /**
     * 显示客服SDK
     *
     * @param activity 当前界面
     * @param vip VIP等级
     */
    public static void customerService(Activity activity, String vip) {
        // A null activity makes the call do nothing at all.
        if (activity != null) {

            UserRoleBean bean = new UserRoleBean();

            EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
            // Each lookup may return null; the matching fields of the bean are then left unset,
            // and the screen still opens.
            if (loginResult != null) {
                bean.setLoginType(loginResult.getLoginType());
            }

            EsdkLoginAuthEntity loginAuth = AccountTemplate.getInstance().getLoginInfo(activity);
            if (loginAuth != null) {
                bean.setUserId(loginAuth.getUserId());
                bean.setLoginTime(loginAuth.getTimestamp());
                bean.setLoginSign(loginAuth.getSign());
            }

            EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
            if (roleInfo != null) {
                bean.setServerCode(roleInfo.getServerCode());
                bean.setServerName(roleInfo.getServerName());
                bean.setRoleId(roleInfo.getRoleId());
                bean.setRoleName(roleInfo.getRoleName());
                bean.setRoleLevel(roleInfo.getRoleLevel());

            }

            // Set whatever the lookups returned, even when vip is null.
            bean.setVipLevel(vip);

            // The factory is chosen only after the bean is filled, using the activity as the
            // context for reading the region.
            create(activity).getCustomerService().showCustomerService(activity, bean);
        }

    }
}
