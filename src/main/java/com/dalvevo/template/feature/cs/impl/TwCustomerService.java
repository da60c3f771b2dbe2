/*
 * Opens customer service by logging the call, then passing the activity and user role to
 * TwEntrance.customerService.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.LogUtil;

public class TwCustomerService implements ICustomerService {
    @Override
    public void showCustomerService(Activity activity, UserRoleBean userRoleBean) {
        LogUtil.i("TwCustomerService showCustomerService: Called!");
        // Both arguments are forwarded as given, with no null checks done here.
        TwEntrance.customerService(activity, userRoleBean);
    }
}
