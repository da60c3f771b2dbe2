// Stand-in for the Unity engine's IAssetPackManagerDownloadStatusCallback (unity-classes.jar, the host engine).
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode);
}
