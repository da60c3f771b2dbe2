/*
 * Opens customer service by logging the call, then passing the activity and user role straight to
 * AeEntrance.customerService.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class AeCustomerService implements ICustomerService {
    @Override
    public void showCustomerService(Activity activity, UserRoleBean userRoleBean) {
        LogUtil.i("AeCustomerService showCustomerService: Called!");
        // Both arguments are forwarded as given, with no null checks done here.
        AeEntrance.customerService(activity, userRoleBean);
    }
}
