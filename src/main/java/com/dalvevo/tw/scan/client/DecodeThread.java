/*
 * Runs a looper on its own thread and creates a DecodeHandler there to take decode requests.
 * getHandler blocks on a one-shot latch until run() has created that handler, so the thread must
 * be started before getHandler is called.
 */
package com.dalvevo.tw.scan.client;

import android.os.Handler;
import android.os.Looper;

import com.dalvevo.tw.scan.contract.HandlerApi;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the main thread stays free for the preview.
 */
final class DecodeThread extends Thread {

    private final HandlerApi activity;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(HandlerApi activity) {
        this.activity = activity;
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        // If the wait is interrupted before run() counts down, this returns whatever handler is
        // set, possibly null.
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        // Counted down only after the handler is assigned, so a released getHandler caller sees
        // it.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
