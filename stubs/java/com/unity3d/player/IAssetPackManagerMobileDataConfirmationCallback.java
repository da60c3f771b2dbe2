// Stand-in for the Unity engine's IAssetPackManagerMobileDataConfirmationCallback (unity-classes.jar, the host engine).
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean confirmed);
}
