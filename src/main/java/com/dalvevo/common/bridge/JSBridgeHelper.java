package com.dalvevo.common.bridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供JS和Native交互服务，App侧可将JS的交互在单一通道进行监听
 */
public class JSBridgeHelper implements JSBridgeChromeClient.ChromeBridge {
    /**
     * 日志Tag
     */
    private static final String TAG = JSBridgeHelper.class.getSimpleName();
    /**
     * 桥版本号
     */
    public static final String JS_BRIDGE_VERSION = "1.0.0";
    /**
     * 注入到js侧的桥对象名称
     */
    private static final String JSBridgeName = "EGJSBridge";


    /**
     * JS消息的类型-SEND_MESSAGE发出消息
     */
    private static final String JSMessageTypeSend = "SEND_MESSAGE";
    /**
     * JS消息的类型-CALLBACK回调消息
     */
    private static final String JSMessageTypeCallback = "CALLBACK";
    /**
     * 同步消息前缀
     */
    private static final String JSSyncMessagePrefix = "msg://";
    /**
     * JavaScript管理函数名称，当有消息要传递到JS侧时，必须执行此函数
     */
    private static final String JSHandlerDispatchFunction = "AcpSDK.Core._handlerDispatcher";


    /**
     * 接口处理集合
     */
    private Map<String, Map<String, Handler>> handlerMap;
    /**
     * 等待JS回执的native回调集合，key为回调ID
     */
    private Map<String, Callback> callbackMap;

    /**
     * 当前绑定的 web 对象
     */
    private EsdkWebView webView;
    /**
     * 代理onJsPrompt的chrome
     */
    private JSBridgeChromeClient chromeClient;
    /**
     * 桥所属的Activity
     */
    public Activity mActivity;
    /**
     * 需反馈给js的目标系统监听事件集合
     */
    private Map<String, Boolean> targetSystemEventMap;

    /**
     * 构造方法
     */
    public JSBridgeHelper(Activity activity, EsdkWebView esdkWebView) {
        // Both maps must exist before the module bridge calls below, because those calls register
        // their handlers into handlerMap.
        handlerMap = new HashMap<>();
        callbackMap = new HashMap<>();

        mActivity = activity;

        // The three known events start as not requested. onSystemEvent forwards an event only
        // after setTargetSystemEvent has set its flag to true. A name missing from this map is
        // treated like false.
        targetSystemEventMap = new HashMap<>();
        targetSystemEventMap.put("deviceOrientationChangeEvent", false);
        targetSystemEventMap.put("applicationEnterForegroundEvent", false);
        targetSystemEventMap.put("applicationEnterBackgroundEvent", false);

        // Each module registers its module/action handlers on this helper. The event monitor also
        // adds this helper to its static list, so lifecycle notifications can reach it.
        JSBridgeModuleUtil.bridge(this);
        JSBridgeModuleBusiness.bridge(this);
        JSBridgeModuleUI.bridge(this);
        JSBridgeModuleEventMonitor.bridge(this);
        JSBridgeModuleNetwork.bridge(this);

        // Binding comes last, so by the time the JS interface is exposed, every handler is already
        // registered.
        bindBridgeWithWebView(esdkWebView);
    }

    /**
     * 获取当前操作的 web 对象
     */
    public EsdkWebView getWebView() {
        return webView;
    }

    /**
     * 绑定到一个 web 对象上
     */
    public void bindBridgeWithWebView(EsdkWebView esdkWebView) {
        // A null view leaves any earlier binding untouched.
        if (esdkWebView == null) {
            LogUtil.i(TAG, "JS 桥绑定失败，因 webview 为 null。");
            return;
        }
        // Settings, user agent and interface are applied only when the view changes. Rebinding the
        // same view therefore does not append the suffix twice: "X" becomes "X AcpBridge/1.0.0"
        // once.
        if (webView != esdkWebView) {
            webView = esdkWebView;
            webView.getSettings().setJavaScriptEnabled(true);
            String userAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent + " AcpBridge/" + JS_BRIDGE_VERSION);
            webView.addJavascriptInterface(this, JSBridgeName);
        }

        // The wrapper keeps the view's previous chrome client so unbind can put it back. A new
        // wrapper is installed unless the client the view reports is already this helper's
        // wrapper.
        WebChromeClient preWebChromeClient = esdkWebView.getEsdkChromeClient();
        if (preWebChromeClient == null || chromeClient != preWebChromeClient) {
            chromeClient = new JSBridgeChromeClient(preWebChromeClient);
            chromeClient.setChromeBridge(this);
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * 从 web 对象上解除绑定
     */
    public void unbind() {
        // Leaving the event monitor first stops lifecycle events from injecting JS into a view
        // that is being detached.
        JSBridgeModuleEventMonitor.unbridge(this);
        webView.removeJavascriptInterface(JSBridgeName);
        WebChromeClient preWebChromeClient = chromeClient.getOriginalChromeClient();
        // Without an original client, the wrapper stays installed.
        if (preWebChromeClient != null) {
            webView.setWebChromeClient(preWebChromeClient);
        }
    }

    /* ---------- 模块 ---------- */

    /**
     * 注册模块
     */
    public void registerModule(String handler, String action, Handler hd) {
        LogUtil.i(TAG, "注册native响应方法：" + handler + " - " + action);
        // The log line above runs before this check, so rejected registrations are logged too.
        // Empty names or a null handler are ignored, and a second handler for the same action
        // replaces the first.
        if (TextUtils.isEmpty(handler) || TextUtils.isEmpty(action) || hd == null) {
            return;
        }

        Map<String, Handler> modules = handlerMap.get(handler);
        if (modules == null) {
            modules = new HashMap<>();
        }
        modules.put(action, hd);
        handlerMap.put(handler, modules);
    }

    /**
     * 调用js侧模块方法，callback不为空时等待js回执
     */
    public void injectHandler(String handler, String action, Map<String, Object> params, Callback callback) {
        // A null params map goes out as the JSON "{}".
        if (params == null) {
            params = new HashMap<>();
        }
        // An empty ID tells JS that no reply is expected. The callback is stored before the JS is
        // injected, so even an immediate reply finds it.
        String callbackID = "";
        if (callback != null) {
            callbackID = _getNextCallbackId();
            callbackMap.put(callbackID, callback);
        }
        injectJsHandler(JSHandlerDispatchFunction, handler, action, _serializeMessageData(params), callbackID);
    }


    /* --------------------- JS ---------------------*/

    /**
     * 拼接js调用语句并在web中执行
     */
    private void injectJsHandler(String function, String handler, String action, String data, String callbackID) {
        // Builds, for example,
        // javascript:AcpSDK.Core._handlerDispatcher('SystemEventModule','applicationEnterForegroundEvent','{}','');
        // each argument is escaped so quotes inside the JSON cannot end the single-quoted literal.
        StringBuilder js = new StringBuilder();
        js.append("javascript:");
        js.append(_transcodingJavascriptMessage(function));
        js.append("('");
        // Handler and action are written only when both are non-empty. Replies to JS pass null for
        // both, so the named callback function receives just (data, callbackID).
        if (!TextUtils.isEmpty(handler) && !TextUtils.isEmpty(action)) {
            js.append(_transcodingJavascriptMessage(handler));
            js.append("','");
            js.append(_transcodingJavascriptMessage(action));
            js.append("','");
        }
        js.append(_transcodingJavascriptMessage(data));
        js.append("','");
        js.append(_transcodingJavascriptMessage(callbackID));
        js.append("');");
        final String jsMsg = js.toString();

        LogUtil.i(TAG, "(回)调用js：" + jsMsg);

        // JavascriptInterface methods run on a WebView background thread, and loadUrl must run on
        // the view's thread, so the call is posted.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(jsMsg);
            }
        });
    }

    /**
     * Called from JS as EGJSBridge.postMessage(json) on the WebView's bridge thread. A
     * SEND_MESSAGE runs a registered handler, a CALLBACK completes a pending native callback, and
     * any other type is dropped.
     */
    @JavascriptInterface
    public void postMessage(final String msg) {
        if (msg == null) {
            LogUtil.i(TAG, "异步回调native数据为空");
            return;
        }

        JSBridgeMessageBean messageBean = GsonUtil.fromJson(msg, JSBridgeMessageBean.class);
        if (messageBean == null) {
            return;
        }

        String type = messageBean.getType();
        if (type.equals(JSMessageTypeSend)) {
            LogUtil.i(TAG, "异步调用native：" + msg);
            String handler = messageBean.getHandler();
            if (handler == null) {
                LogUtil.w(TAG, "js 侧没指定 handler 名");

            } else {
                Map<String, Handler> modules = handlerMap.get(handler);
                if (modules == null) {
                    LogUtil.w(TAG, "native 未注册 handler：" + messageBean.getHandler());

                } else {
                    Handler nativeHandler = modules.get(messageBean.getAction());
                    if (nativeHandler == null) {
                        LogUtil.w(TAG, "native 未注册 action：" + messageBean.getAction());
                    } else {
                        // Gives the handler a way to answer later. Its result is serialized (null
                        // becomes "{}") and sent to the function named callbackFunction with the
                        // same callbackID. When JS supplied no function or no ID, the reply is
                        // dropped.
                        messageBean.setCallback(new Callback() {
                            @Override
                            public void execute(Map<String, Object> result) {
                                String callbackFunction = messageBean.getCallbackFunction();
                                String callbackID = messageBean.getCallbackID();
                                String serialResult = _serializeMessageData(result);
                                if (!TextUtils.isEmpty(callbackFunction) && !TextUtils.isEmpty(callbackID)) {
                                    injectJsHandler(callbackFunction, null, null, serialResult, callbackID);
                                }

                            }
                        });
                        // The handler runs synchronously on the bridge thread. On this path any
                        // syncReturn it sets is not used.
                        nativeHandler.execute(messageBean);
                    }
                }
            }
        } else if (type.equals(JSMessageTypeCallback)) {
            LogUtil.i(TAG, "异步回调native：" + msg);
            String callbackID = messageBean.getCallbackID();
            if (TextUtils.isEmpty(callbackID)) {
                // ignore
            } else {
                // The entry is removed before the callback runs, so each ID is answered at most
                // once. Unknown or already-used IDs are ignored.
                Callback callback = callbackMap.get(callbackID);
                callbackMap.remove(callbackID);
                if (callback == null) {
                    return;
                }
                callback.execute(messageBean.getParams());
            }
        }
    }

    @JavascriptInterface
    public void log(String msg) {
        LogUtil.i(TAG, msg + "");
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(JSSyncMessagePrefix)) {
            LogUtil.w(TAG, "同步回调native数据为空");
            return false;
        }

        JSBridgeMessageBean msg = GsonUtil.fromJson(message.substring(JSSyncMessagePrefix.length()), JSBridgeMessageBean.class);
        if (msg == null) {
            // cancel makes prompt() return null in JS. Returning true prevents any dialog from
            // being shown.
            result.cancel();
            return true;
        }

        LogUtil.i(TAG, "同步调用native：" + message);
        String handler = msg.getHandler();
        if (handler == null) {
            LogUtil.w(TAG, "js 侧没指定 handler 名");
            result.cancel();
            return true;
        }

        Map<String, Handler> modules = handlerMap.get(handler);
        if (modules == null) {
            LogUtil.w(TAG, "native 未注册 handler：" + msg.getHandler());
            result.cancel();
            return true;
        }

        Handler nativeHandler = modules.get(msg.getAction());
        if (nativeHandler == null) {
            LogUtil.w(TAG, "native 未注册 action：" + msg.getAction());
            result.cancel();
            return true;
        }

        // The message type is not checked on this path. The handler runs synchronously on this
        // thread and may set syncReturn on the bean.
        nativeHandler.execute(msg);

        // 同步返回结果，无结果时返回空串
        Object syncReturn = msg.getSyncReturn();
        String syncResult = null;
        if (syncReturn != null) {
            syncResult = _serializeMessageData(syncReturn);
        }
        // A String result is returned as-is and other objects as JSON. When the handler set
        // nothing, JS receives "" rather than "{}".
        result.confirm(syncResult != null ? syncResult : "");
        return true;
    }

    /**
     * 将message中特殊字符转换为可转译字符
     */
    private String _transcodingJavascriptMessage(String message) {
        // Backslashes must be escaped first; otherwise the backslashes added by later replacements
        // would be doubled. For example, a'b becomes a\'b. U+2028 and U+2029 are also escaped
        // because older JS engines treat them as line breaks inside string literals.
        message = message.replace("\\", "\\\\");
        message = message.replace("\"", "\\\"");
        message = message.replace("\'", "\\'");
        message = message.replace("\n", "\\n");
        message = message.replace("\r", "\\r");
        message = message.replace("\f", "\\f");
        message = message.replace("\u2028", "\\u2028");
        message = message.replace("\u2029", "\\u2029");
        return message;
    }

    /**
     * 生成下一个回调ID
     */
    private String _getNextCallbackId() {
        // The random part ranges from 0 to 999 and is appended without padding. Millis 5000 with p
        // = 42 gives "cb_500042".
        int p = (int) (Math.random() * 1000);
        return "cb_" + System.currentTimeMillis() + p;
    }

    /**
     * 序列化后给到js侧的响应数据
     */
    private String _serializeMessageData(Object object) {
        // Strings are treated as already serialized and pass through unchanged. null becomes "{}".
        if (object instanceof String) {
            return (String) object;
        } else if (object != null)
            return GsonUtil.getGson().toJson(object);
        else {
            return "{}";
        }
    }

    /**
     * 封装响应数据，code默认"0"，message默认"success"
     */
    public Map<String, Object> serializeResponseData(Map<String, Object> data, String code, String message) {
        // For example, serializeResponseData(map, null, null) gives
        // {"code":"0","message":"success","data":map}. A null data argument omits the "data" key.
        Map<String, Object> result = new HashMap<>();
        if (code != null) {
            result.put("code", code);
        } else {
            result.put("code", "0");
        }
        if (message != null) {
            result.put("message", message);
        } else {
            result.put("message", "success");
        }
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    /**
     * 系统事件发生时，通知js侧已注册监听的事件
     */
    public void onSystemEvent(String eventName) {
        // Unknown names return null here, which the check below treats as not requested.
        Boolean isTarget = targetSystemEventMap.get(eventName);
        if (isTarget != null && isTarget) {
            // Sent with no params and no callback, so JS receives '{}' and an empty callback ID.
            injectHandler("SystemEventModule", eventName, null, null);
        }
    }

    /**
     * 设置需要监听的事件名称
     */
    public void setTargetSystemEvent(String eventName) {
        // Any name is accepted, not only the three preset ones. Nothing in this class resets a
        // flag to false.
        if (!Boolean.TRUE.equals(targetSystemEventMap.get(eventName))) {
            targetSystemEventMap.put(eventName, true);
        }
    }

    /* -------------------- 回调 -------------------- */

    /**
     * 定义本地方法回调接口
     */
    public interface Callback {
        /**
         * Receives JS's params for a CALLBACK reply, or a handler's result when replying to JS.
         */
        void execute(Map<String, Object> result);
    }

    /**
     * 定义js调用native时的处理接口
     */
    public interface Handler {
        /**
         * A handler may set syncReturn for prompt calls, or call getCallback() on the bean to
         * reply asynchronously.
         */
        void execute(JSBridgeMessageBean messageBean);
    }


    /**
     * 设置cookie到webview
     */
    public void setCookie(Map<String, String> map) {
        // Joins the map's entries into a cookie string. For example, {name:"k", value:"v",
        // path:"/"} gives "k=v; path=/". The secure and httponly values are appended verbatim, so
        // the caller passes the attribute text itself.
        String name = map.get("name");
        String value = map.get("value");
        String domain = map.get("domain");
        String path = map.get("path");
        String expiresDate = map.get("expires");
        String maxAge = map.get("maxAge");
        String secure = map.get("secure");
        String httpOnly = map.get("httponly");

        // 拼接cookie字符串
        StringBuilder cookieFormatBuilder = new StringBuilder();
        cookieFormatBuilder.append(name);
        cookieFormatBuilder.append("=");
        cookieFormatBuilder.append(value);
        if (path != null) {
            cookieFormatBuilder.append("; path=");
            cookieFormatBuilder.append(path);
        }
        if (domain != null) {
            cookieFormatBuilder.append("; domain=");
            cookieFormatBuilder.append(domain);
        }
        if (maxAge != null) {
            cookieFormatBuilder.append("; max-age=");
            cookieFormatBuilder.append(maxAge.toString());
        }
        if (expiresDate != null) {
            cookieFormatBuilder.append("; expires=");
            cookieFormatBuilder.append(expiresDate);
        }
        if (secure != null) {
            cookieFormatBuilder.append("; ");
            cookieFormatBuilder.append(secure);
        }
        if (httpOnly != null) {
            cookieFormatBuilder.append("; ");
            cookieFormatBuilder.append(httpOnly);
        }

        // The URL the cookie is set for is domain followed directly by path.
        CookieManager.getInstance().setCookie(domain + path, cookieFormatBuilder.toString());

        // flush, available from API 21, writes the cookie store to persistent storage.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        }
    }

}
