package com.dalvevo.tw.scan.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvevo.common.feature.scan.ZxingConstant;
import com.dalvevo.tw.scan.client.camera.CameraManager;
import com.dalvevo.tw.scan.contract.HandlerApi;

/**
 * Runs on the main thread: starts the preview and the decode thread, asks for frames until one
 * decodes, then passes the text to the activity.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final HandlerApi activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(HandlerApi activity, CameraManager cameraManager) {
        // Bound to the main looper, so decode results reach the activity on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starts as SUCCESS only so that restartPreviewAndDecode below requests the first frame.
        state = State.SUCCESS;

        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // After a success, RESTART_PREVIEW requests one more frame. In PREVIEW or DONE it does
        // nothing.
        if (message.what == ZxingConstant.RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else if (message.what == ZxingConstant.DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            // Passes no bitmap and a scale of 1; the activity uses only the decoded text.
            activity.handleDecode((String) message.obj, null, 1.0f);
        } else if (message.what == ZxingConstant.DECODE_FAILED) {
            // Nothing found in this frame: ask for the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ZxingConstant.DECODE);
        }
    }

    public void quitSynchronously() {
        // DONE turns any later restartPreviewAndDecode into a no-op.
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), ZxingConstant.QUIT).sendToTarget();
        try {
            // Wait at most half a second; should be enough time, and onPause() will time out quickly
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        removeMessages(ZxingConstant.DECODE_SUCCEEDED);
        removeMessages(ZxingConstant.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // This guard keeps at most one frame request outstanding.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ZxingConstant.DECODE);
        }
    }
}
