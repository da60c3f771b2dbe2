package com.dalvevo.template.role;

import android.app.Activity;

import com.dalvevo.template.role.contract.EsdkRoleEntity;

/**
 * One regional or tracking back end that RoleTemplate notifies of role lifecycle events.
 */
public interface IRole {

    /**
     * 初始化
     * @param activity 上下文
     */
    void init(Activity activity);

    /**
     * 角色登录
     * @param activity 上下文
     * @param entity 角色信息
     */
    void login(Activity activity, EsdkRoleEntity entity);

    /**
     * 角色升级
     * @param activity 上下文
     * @param entity 角色信息
     */
    void upgrade(Activity activity, EsdkRoleEntity entity);

    /**
     * 上报统计事件
     * @param activity 上下文
     * @param entity 角色信息
     * @param event 事件
     */
    void event(Activity activity, EsdkRoleEntity entity, String event);

    /**
     * 角色退出
     * @param activity 上下文
     * @param entity 角色信息
     */
    void logout(Activity activity, EsdkRoleEntity entity);

}
