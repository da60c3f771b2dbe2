/*
 * Keeps a process-wide registry of callbacks keyed by a type string and fires them when that type
 * is posted. getDefault creates the one instance lazily, using double-checked locking on the
 * volatile field. post calls timeup on the caller's thread, one callback after another, in
 * registration order.
 */
package com.dalvevo.core.apm.schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调度器类
 */

public class ApmSchedule {

    private final Map<String, List<Callback>> callbackByType;
    private volatile static ApmSchedule sInstance = null;

    private ApmSchedule() {
        callbackByType = new HashMap<>();
    }

    public static ApmSchedule getDefault() {
        if (sInstance == null) {
            synchronized (ApmSchedule.class) {
                if (sInstance == null) {
                    sInstance = new ApmSchedule();
                }
            }
        }

        return sInstance;
    }


    public void register(String type, Callback callback) {
        List<Callback> callbackList = callbackByType.get(type);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
            callbackByType.put(type, callbackList);
        } else if (callbackList.contains(callback)) {
            return;
        }
        callbackList.add(callback);
    }

    /**
     * Unknown types and callbacks that were never registered are ignored, and a list left empty
     * stays in the map.
     */
    public void unregister(String type, Callback callback) {
        List<Callback> callbackList = callbackByType.get(type);
        if (callbackList != null) {
            callbackList.remove(callback);
        }
    }

    public void post(String type) {
        List<Callback> callbackList = callbackByType.get(type);
        // Posting a type that has never been registered does nothing.
        if (callbackList == null) {
            return;
        }

        for (Callback callback : callbackList) {
            // Null entries, which register does not reject, are skipped here.
            if (callback != null) {
                callback.timeup();
            }
        }
    }

    public interface Callback {
        void timeup();
    }
}
