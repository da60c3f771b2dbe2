/*
 * Singleton facade over the channel's real-name component, built from config type "4" by init.
 * Each call checks that the component exists, logs and delegates. With no component the actions do
 * nothing and isRegisterAvailable reports false. ChannelProxy.updateUserInfo routes new user data
 * through handleRealNameInfo.
 */
package com.dalvevo.channel;

import com.dalvevo.channel.api.IRealName;
import com.dalvevo.channel.bean.LoginResult;
import com.dalvevo.util.LogUtil;

import org.json.JSONObject;

/**
 * 实名认证
 */

public class ChannelRealName implements IRealName {

    /**
     * Null before init, or when the config lacks type "4" or its class cannot be built.
     */
    private IRealName realNameComponent;
    private static ChannelRealName instance;

    private ChannelRealName() {
    }

    /**
     * Needs ChannelProxy to hold an activity, because it is passed to the component's constructor.
     */
    public void init() {
        realNameComponent = (IRealName) ChannelFactory.getInstance().initComponent(ChannelProxy.TYPE_REALNAME);
    }

    public boolean isAvailable() {
        return realNameComponent != null;
    }

    public static ChannelRealName getInstance() {
        if (instance == null) {
            instance = new ChannelRealName();
        }
        return instance;
    }

    @Override
    public void queryRealNameStatus() {
        if (realNameComponent == null) {
            return;
        }
        LogUtil.i(ChannelRealName.class.getSimpleName(), "Channel query real name ");
        realNameComponent.queryRealNameStatus();
    }

    @Override
    public void registerRealName() {
        if (realNameComponent == null) {
            return;
        }
        LogUtil.i(ChannelRealName.class.getSimpleName(), "Channel register real name ");
        realNameComponent.registerRealName();
    }

    @Override
    public boolean isRegisterAvailable() {
        // Reports false both when no component exists and when the component itself returns false.
        if (realNameComponent == null) {
            return false;
        }
        boolean result = realNameComponent.isRegisterAvailable();
        LogUtil.i(ChannelRealName.class.getSimpleName(), "Channel support real name : " + result);
        return result;
    }

    /**
     * 将实名认证信息交给渠道实名组件处理
     *
     * @param resultData
     */
    @Override
    public void handleRealNameInfo(JSONObject resultData, LoginResult loginResult) {
        // Without a component the info is dropped, and ChannelProxy still stores the user.
        if (realNameComponent == null) {
            return;
        }
        LogUtil.i(ChannelRealName.class.getSimpleName(), "Channel handle real name new info ");
        realNameComponent.handleRealNameInfo(resultData, loginResult);
    }
}
