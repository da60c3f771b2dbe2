/*
 * Named modules a caller can ask a platform to open through module().
 */
package com.dalvevo.template.pf;

public enum EsdkPlatformModule {
    /**
     * 客服服务
     */
    CustomerService,
    /**
     * 绑定手机
     */
    BindPhone,
    /**
     * 个人中心
     */
    Personal,
    Video
}
