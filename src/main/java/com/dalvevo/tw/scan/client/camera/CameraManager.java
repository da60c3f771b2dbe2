/*
 * Owns one android.hardware.Camera: openDriver opens it once and binds its preview to a surface,
 * startPreview and stopPreview switch the preview, and closeDriver releases it. Each
 * requestPreviewFrame arms a one-shot callback, so only the next frame goes to the given handler,
 * tagged with the preview size recorded at open. Every public method synchronizes on the manager,
 * and the previewing flag keeps start, stop and frame requests from acting on a camera in the
 * wrong state.
 */
package com.dalvevo.tw.scan.client.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dalvevo.tw.scan.client.camera.open.CameraFacing;
import com.dalvevo.util.LogUtil;

import java.io.IOException;

/**
 * Opens the back camera (the first camera when none faces back), shows its preview on the given
 * surface and hands single preview frames to the decoder on request.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private Camera camera;
    private boolean previewing;
    private final PreviewCallback previewCallback = new PreviewCallback();

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // A camera that is already open is reused; only the preview size and the surface are set
        // again.
        if (theCamera == null) {
            theCamera = open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        if (size == null) {
            throw new IOException("Camera has no preview size");
        }
        // Stored so that every frame sent later carries this width and height for the decoder.
        previewCallback.setPreviewSize(size.width, size.height);
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler makes a one-shot callback still pending after the stop deliver
            // nothing.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to {@code handler} as message {@code message}; only one frame is
     * delivered per request.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private static Camera open() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            LogUtil.w(TAG, "No cameras!");
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            // The facing value is used as an index into CameraFacing's constants, so their order
            // must match the platform's facing codes.
            if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                break;
            }
            index++;
        }
        // Reaching the end of the loop means no camera faces back. With two front cameras, for
        // example, index ends at 2 and is reset to 0, the first camera.
        if (index == numCameras) {
            LogUtil.i(TAG, "No camera facing back; returning camera #0");
            index = 0;
        }
        return Camera.open(index);
    }
}
