/*
 * Hooks that an SDK implements to run when the application attaches its base context, is created
 * and changes configuration.
 */
package com.dalvevo.channel.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    //SDK实现
    void onProxyAttachBaseContext(Context base);

    //SDK实现
    void onProxyCreate(Application app);

    //SDK实现
    void onProxyConfigurationChange(Configuration newConfig);

}
