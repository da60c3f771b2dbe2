package com.dalvevo.common.bridge;

import java.util.Map;

/**
 * JS和native之间传递的消息对象
 */
public class JSBridgeMessageBean {
    /* 必选字段: jsBridge原始数据 */
    /**
     * 消息类型 SEND_MESSAGE CALLBACK
     */
    private String type;
    /**
     * 模块名称
     */
    private String handler;
    /**
     * 方法名称
     */
    private String action;
    /**
     * 消息参数
     */
    private Map<String, Object> params;

    /* 可选字段: 回调 */
    /**
     * js回调method key
     */
    private String callbackID;
    /**
     * native回调js的合法function name
     */
    private String callbackFunction;

    /**
     * 同步通讯返回数据
     */
    private Object syncReturn;
    /**
     * 异步回调方法
     */
    private JSBridgeHelper.Callback callback;

    /* -------------------- setter getter -------------------- */

    /**
     * 消息类型-标识SEND_MESSAGE CALLBACK
     *
     * @return 消息类型
     */
    public String getType() {
        // Compared case-sensitively with SEND_MESSAGE and CALLBACK. postMessage ignores any other
        // value.
        return type;
    }

    /**
     * 设置message类型
     *
     * @param type 消息的类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 模块名称
     *
     * @return 模块名称
     */
    public String getHandler() {
        return handler;
    }

    /**
     * 设置模块名称
     *
     * @param handler 模块名称
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * 方法名称
     *
     * @return 方法名称
     */
    public String getAction() {
        return action;
    }

    /**
     * 设置方法名称
     *
     * @param action 方法名称
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 获取消息参数
     *
     * @return 参数和其对应 value
     */
    public Map<String, Object> getParams() {
        // Business and event handlers read entries from this map directly, so messages for them
        // need params.
        return params;
    }

    /**
     * 设置消息参数
     *
     * @param params 参数和其对应 value
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 获取回调的Id
     *
     * @return 回调ID
     */
    public String getCallbackID() {
        // On SEND_MESSAGE it is echoed back to JS with the reply. On CALLBACK it is the key into
        // the bridge's pending callbacks.
        return callbackID;
    }

    /**
     * 设置回调的Id
     *
     * @param callbackID 回调ID
     */
    public void setCallbackID(String callbackID) {
        this.callbackID = callbackID;
    }

    /**
     * native回调js的合法function name
     */
    public String getCallbackFunction() {
        return callbackFunction;
    }

    /**
     * @param callbackFunction callback的回执方法名
     */
    public void setCallbackFunction(String callbackFunction) {
        this.callbackFunction = callbackFunction;
    }

    /**
     * 获取同步回调信息
     *
     * @return 同步返回数据
     */
    public Object getSyncReturn() {
        // Read only on the prompt channel. A String is returned raw, other objects as JSON, and
        // null as "".
        return syncReturn;
    }

    /**
     * 设置同步调用返回给js的结果
     */
    public void setSyncReturn(Object syncReturn) {
        this.syncReturn = syncReturn;
    }

    /**
     * 获取异步回调
     *
     * @return 异步回调对象
     */
    public JSBridgeHelper.Callback getCallback() {
        // The bridge sets this only on the async channel, just before the handler runs; it is null
        // for prompt calls.
        return callback;
    }

    /**
     * 设置异步回调
     *
     * @param callback 指定的回调对象
     */
    public void setCallback(JSBridgeHelper.Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取字符类型数据
     * @return 本身数据
     */
    @Override
    public String toString() {
        return "type:" + this.type + "; " +
                "handler:" + this.handler + "; " +
                "action:" + this.action + "; " +
                "params:" + this.params + "; " +
                "callbackID:" + this.callbackID + "; " +
                "callbackFunction:" + this.callbackFunction + "; " +
                "syncReturn:" + (this.syncReturn == null ? "" : this.syncReturn.toString()) + "; " +
                "callback:" + (this.callback == null ? "" : this.callback.toString());
    }

}
