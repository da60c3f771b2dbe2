/*
 * Fallback customer service: showCustomerService ignores both arguments and only logs a call
 * notice and a not-supported warning.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class DefaultCustomerService implements ICustomerService {
    private static final String TAG = DefaultCustomerService.class.getSimpleName();
    /**
     * Warning text logged at warn level on each showCustomerService call.
     */
    private static final String ERROR = "Target class implements 'ICustomerService' was not support!";

    @Override
    public void showCustomerService(Activity activity, UserRoleBean userRoleBean) {
        LogUtil.i(TAG, "showCustomerService: Called!");
        LogUtil.w(TAG, ERROR);
    }
}
