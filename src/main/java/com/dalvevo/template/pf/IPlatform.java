/*
 * Lifecycle hooks that a region's platform implementation receives with the host Activity, plus
 * module() to open one named feature.
 */
package com.dalvevo.template.pf;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformCallback;

public interface IPlatform {
    void create(Activity activity);

    void destroy(Activity activity);

    void resume(Activity activity);

    void pause(Activity activity);

    void module(Activity activity, EsdkPlatformModule type, PlatformCallback.ModuleCallback callback);
}
