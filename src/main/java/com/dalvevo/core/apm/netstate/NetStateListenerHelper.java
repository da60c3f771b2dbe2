/*
 * Keeps a single process-wide instance, created by the first init call, which registers a
 * connectivity-change receiver on the application context. Callbacks added with register run on
 * each later broadcast. The receiver loops over a copy of the list, so a callback that registers
 * another callback during delivery does not break the loop.
 */
package com.dalvevo.core.apm.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered callbacks when the network connection changes (the sticky broadcast sent on
 * registering is not a change).
 */
public class NetStateListenerHelper {

    public interface Callback {
        void onNetStateChange();
    }

    /**
     * Set once by init and never cleared, so the receiver is registered only once per process.
     */
    private static NetStateListenerHelper instance;

    private final List<Callback> callbacks = new ArrayList<>();

    private NetStateListenerHelper(Context context) {
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isInitialStickyBroadcast()) {
                    return;
                }
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onNetStateChange();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Synchronized so that concurrent first calls build one instance; later calls ignore their
     * context and return the existing one.
     */
    public static synchronized NetStateListenerHelper init(Context context) {
        if (instance == null) {
            instance = new NetStateListenerHelper(context);
        }
        return instance;
    }

    public void register(Callback callback) {
        // Null and duplicate callbacks (compared with equals) are dropped, so each registered
        // callback runs once per change.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
