// Stand-in for the Unity engine's UnityPlayer (unity-classes.jar, the host engine): the game view, with the
// members MainActivity calls. UnitySendMessage prints each message to stdout and records it in MESSAGES.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the engine, in order, as {object, method, text}. */
    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * lifecycleEvents is dropped, so its callbacks never fire, unlike Unity's UnityPlayer.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
    }

    public static void UnitySendMessage(String obj, String method, String text) {
        System.out.println("UnitySendMessage " + obj + " " + method + " " + text);
        MESSAGES.add(new String[]{obj, method, text});
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void newIntent(Intent intent) {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
