// Stand-in for the Unity engine's IAssetPackManagerStatusQueryCallback (unity-classes.jar, the host engine).
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
