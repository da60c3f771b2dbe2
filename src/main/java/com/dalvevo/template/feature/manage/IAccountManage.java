/*
 * Region-specific account management contract. Each method reports its outcome through the given
 * callback rather than a return value, and implementations that lack a feature answer with a
 * failure or finish callback.
 */
package com.dalvevo.template.feature.manage;

import android.app.Activity;

import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;

public interface IAccountManage {
    void userCenter(Activity activity, EsdkManageCallback callback);

    void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback);

    void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback);
}
