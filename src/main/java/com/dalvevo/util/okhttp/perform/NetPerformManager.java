/*
 * Holds one process-wide monitoring setup and passes finished records to a single listener. init
 * stores whether every host is monitored, a host list string and the callback. The event listener
 * asks enableMonitor at the start of each call and hands the finished record to sendCallback.
 */
package com.dalvevo.util.okhttp.perform;

import android.text.TextUtils;

import com.dalvevo.util.okhttp.perform.data.HttpRecord;

public class NetPerformManager {

    private String mMonitorList;//包含请求host的请求将被监听
    private boolean mAllMonitor;
    private IListener mListener;
    private static NetPerformManager mManager;
    private NetPerformManager() {

    }
    public static NetPerformManager getInstance() {
        if (mManager == null) {
            mManager = new NetPerformManager();
        }
        return mManager;
    }
    /**
     * 初始化
     * @param monitorAll 是否监控所有url
     * @param monitorList 需要监控的url
     * @param listener 监控结果回调
     */
    public void init(boolean monitorAll, String monitorList, IListener listener) {
        mAllMonitor = monitorAll;
        mMonitorList = monitorList;
        mListener = listener;
    }

    protected void sendCallback(HttpRecord record) {
        if (mListener != null) {
            mListener.onCallback(record);
        }
    }

    /**
     * Returns false until init has set a listener. Otherwise monitorAll decides, and if it is off
     * the host is matched as a substring of the list string, e.g. list "a.com,b.com" enables host
     * "b.com".
     */
    protected boolean enableMonitor(String host) {
        if (mListener == null) {
            return false;
        }
        if (mAllMonitor) {
            return true;
        } else if (!TextUtils.isEmpty(mMonitorList) && mMonitorList.contains(host)) {
            return true;
        } else {
            return false;
        }
    }

    public interface IListener {
        void onCallback(HttpRecord record);
    }

}
