/*
 * Callbacks through which a channel reports login results, real-name verification results and
 * other coded results with a message.
 */
package com.dalvevo.channel.api;

import com.dalvevo.channel.bean.LoginResult;
import com.dalvevo.channel.bean.RealNameResult;

/**
 * description : 渠道回调接口
 */
public interface ChannelListener {

    void onLoginResult(LoginResult result);

    void onRealNameResult(RealNameResult result);

    void onResult(int code, String msg);

}
