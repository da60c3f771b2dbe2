// Stand-in for the Unity engine's obfuscated asset pack manager interface "e" (unity-classes.jar, the host
// engine), which AssetPackManagerWrapper implements.
package com.unity3d.player;

import android.app.Activity;

interface e {
    Object a(IAssetPackManagerDownloadStatusCallback callback);

    String a(String name);

    void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    void a(Object listener);

    void a(String[] packNames);

    void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void b(String packName);
}
