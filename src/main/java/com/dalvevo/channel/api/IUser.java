/*
 * Account contract that ChannelUser both implements and forwards to: login, logout, role updates,
 * exit, anti-addiction, protocol text and key-value messages.
 */
package com.dalvevo.channel.api;

import com.dalvevo.channel.bean.RoleParams;

import java.util.Map;

/**
 * <p>Description: 登录登出接口</p>
 *
 */
public interface IUser {

    /**
     * 登录接口实现方式 设置为同步接口
     */
    void login();

    void logout();

    void updateRoleInfo(int stat, RoleParams data);

    void exitGame();

    boolean isAntiAddictAvailable();

    String protocolContent();

    Map<String, String> postMessage(Map<String, String> params);

}
