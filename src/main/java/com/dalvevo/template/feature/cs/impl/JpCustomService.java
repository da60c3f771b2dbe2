/*
 * Opens customer service by logging the call, then passing the activity and user role to
 * JpEntrance.openCustomService.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class JpCustomService implements ICustomerService {
    @Override
    public void showCustomerService(Activity activity, UserRoleBean userRoleBean) {
        LogUtil.i("JpCustomerService showCustomerService: Called!");
        // Both arguments are forwarded as given, with no null checks done here.
        JpEntrance.openCustomService(activity, userRoleBean);
    }
}
