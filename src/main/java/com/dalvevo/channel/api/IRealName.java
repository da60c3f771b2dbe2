/*
 * Anti-addiction contract: checks registration availability, queries and registers real-name
 * status, and applies real-name data to a LoginResult.
 */
package com.dalvevo.channel.api;

import com.dalvevo.channel.bean.LoginResult;

import org.json.JSONObject;

/**
 * description : 防沉迷
 */
public interface IRealName {

    boolean isRegisterAvailable();

    void queryRealNameStatus();

    void registerRealName();

    void handleRealNameInfo(JSONObject info, LoginResult loginResult);
}
