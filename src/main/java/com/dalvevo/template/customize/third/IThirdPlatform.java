/*
 * Region-specific contract for binding a third-platform account, checking whether one is bound,
 * and running the checkMacHasBound query, each answering through its own callback.
 */
package com.dalvevo.template.customize.third;

import android.app.Activity;

public interface IThirdPlatform {

    void bindThirdPlatform(Activity context, EsdkThirdPlatformCallback.EsdkBindThirdPlatformCallback callback);

    void checkThirdPlatform(Activity context, EsdkThirdPlatformCallback.EsdkCheckHasBindThirdPlatformCallback callback);

    void checkMacHasBound(Activity context, EsdkThirdPlatformCallback.EsdkCheckMacHasBoundCallback callback);
}
