/*
 * Decodes camera preview frames on the decode thread's looper and reports each outcome to the
 * activity's handler. A DECODE message carries the frame bytes in obj and the width and height in
 * arg1 and arg2, and the result goes back as DECODE_SUCCEEDED with the decoded text or as
 * DECODE_FAILED with nothing. A QUIT message clears the running flag and stops the looper, and any
 * later message is ignored.
 */
package com.dalvevo.tw.scan.client;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalvevo.common.feature.scan.ZxingConstant;
import com.dalvevo.tw.scan.contract.HandlerApi;
import com.dalvevo.util.ZxingUtil;

/**
 * Runs on the decode thread: decodes one preview frame and tells the activity's handler whether a
 * QR code was found.
 */
final class DecodeHandler extends Handler {

    private final HandlerApi activity;
    private boolean running = true;

    DecodeHandler(HandlerApi activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == ZxingConstant.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == ZxingConstant.QUIT) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        // The crop rectangle spans the whole frame, so the entire preview image is searched. A
        // 640x480 frame gives Rect(0, 0, 640, 480).
        String text = ZxingUtil.decode(data, width, height, new Rect(0, 0, width, height));
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            Message.obtain(handler, ZxingConstant.DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            Message.obtain(handler, ZxingConstant.DECODE_FAILED).sendToTarget();
        }
    }
}
