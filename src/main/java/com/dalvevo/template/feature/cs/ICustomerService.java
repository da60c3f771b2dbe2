package com.dalvevo.template.feature.cs;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;

/**
 * Each region has its own implementation, supplied by its matching factory.
 */
public interface ICustomerService {
    /**
     * 显示CS服务
     *
     * @param activity 上下文
     * @param bean 用户角色数据
     */
    void showCustomerService(Activity activity, UserRoleBean bean);
}
