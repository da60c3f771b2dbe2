/*
 * Application that hands its lifecycle to a channel-specific IApplicationListener built by
 * ChannelFactory. Android calls attachBaseContext first, and it installs MultiDex, loads the
 * channel config, creates the listener and passes on the base context. onCreate and
 * onConfigurationChanged then forward to the same listener, or do nothing if none was configured.
 */
package com.dalvevo.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.dalvevo.channel.api.IApplicationListener;
import com.dalvevo.util.LogUtil;

/**
 * Application代理类
 */

public class ChannelApplication extends Application {

    /**
     * Null when the config has no type "0" entry in sdk-classes or its class cannot be built.
     */
    private IApplicationListener listener;

    public ChannelApplication() {}

    @Override
    public void onCreate() {
        super.onCreate();
        // 代理应用主渠道的Application
        if (listener != null) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        String className = ChannelApplication.class.getSimpleName();
        LogUtil.i(className, "Channel application attach base context!");
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so assets are reachable, and before
        // initProxyApplication so classes named in the config can also be loaded from secondary
        // dex files.
        MultiDex.install(this);
        // 初始化Application配置
        listener = initProxyApplication();
        if (listener != null) {
            LogUtil.i(className, "Channel application listener class : " + listener.getClass().getSimpleName());
            // 在attachBaseContext方法中也调用proxy的attachBaseContext方法
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 代理应用主渠道的Application
        if (listener != null) {
            listener.onProxyConfigurationChange(newConfig);
        }
    }

    /**
     * ChannelFactory must be initialised first so its component map holds the class name for
     * TYPE_APP; the result is null or a new no-argument instance cast to the listener type.
     */
    private IApplicationListener initProxyApplication() {
        ChannelFactory.getInstance().init(this);
        return (IApplicationListener) ChannelFactory.getInstance().initComponent(ChannelProxy.TYPE_APP);
    }

}
