/*
 * Forwards login, logout, role updates, exit, anti-addiction checks, protocol text and message
 * posting to a user component that init obtains from ChannelFactory. getInstance hands out the one
 * shared instance that holds this component, and init must run before the forwarding methods do
 * anything. Until then, or if the factory yields null, each method logs and returns a default
 * instead of calling through.
 */
package com.dalvevo.channel;

import com.dalvevo.channel.api.IUser;
import com.dalvevo.channel.bean.RoleParams;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * <p>Description: SDK用户实现工具类</p>
 *
 */
public class ChannelUser implements IUser {

    /**
     * Null until init stores a component; every forwarding method checks it first.
     */
    private IUser userComponent;
    private static ChannelUser instance;

    private ChannelUser() {
    }

    /**
     * The factory result is cast to IUser, so a component of another type throws
     * ClassCastException here.
     */
    public void init() {
        userComponent = (IUser) ChannelFactory.getInstance().initComponent(ChannelProxy.TYPE_LOGIN);
    }

    public boolean isAvailable() {
        return userComponent != null;
    }

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static ChannelUser getInstance() {
        if (instance == null) {
            instance = new ChannelUser();
        }

        return instance;
    }

    @Override
    public void login() {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user login");

        if (null == userComponent) {
            return;
        }

        userComponent.login();
    }

    @Override
    public void logout() {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user logout");

        if (null == userComponent) {
            return;
        }

        userComponent.logout();
    }

    @Override
    public void updateRoleInfo(int stat, RoleParams data) {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user update info : data=" + data + " stat=" + stat);

        if (null == userComponent) {
            return;
        }

        userComponent.updateRoleInfo(stat, data);
    }

    @Override
    public void exitGame() {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user exit game");
        if (null == userComponent) {
            return;
        }

        userComponent.exitGame();
    }

    @Override
    public boolean isAntiAddictAvailable() {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user check anti addiction");

        // Without a component, anti-addiction is reported as unavailable.
        if (null == userComponent) {
            return false;
        }

        return userComponent.isAntiAddictAvailable();
    }

    @Override
    public String protocolContent() {
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user protocol content");

        if (null == userComponent) {
            return "";
        }

        return userComponent.protocolContent();
    }

    @Override
    public Map<String, String> postMessage(Map<String, String> params) {
        // params must not be null, because its toString runs in this log line before the component
        // check.
        LogUtil.i(ChannelUser.class.getSimpleName(), "Channel user post message: " + params.toString());

        if (null == userComponent) {
            return null;
        }

        return userComponent.postMessage(params);
    }
}
