package com.dalvevo.tw.scan.client.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.dalvevo.util.LogUtil;

/**
 * Hands one preview frame to the handler that asked for it, as a message whose arg1/arg2 are the
 * preview width and height and whose obj is the frame.
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();

    private int previewWidth;
    private int previewHeight;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * Set by openDriver. Frames carry whichever size was set last.
     */
    void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read once into a local, so the check and the send use the same handler even if
        // setHandler runs meanwhile.
        Handler thePreviewHandler = previewHandler;
        // A null frame leaves the handler set, so the request stays open.
        if (thePreviewHandler != null && data != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, previewWidth, previewHeight, data);
            message.sendToTarget();
            // Cleared after one send, so each request yields at most one frame message. Later
            // callbacks only log.
            previewHandler = null;
        } else {
            LogUtil.d(TAG, "Got preview callback, but no handler or data available");
        }
    }
}
