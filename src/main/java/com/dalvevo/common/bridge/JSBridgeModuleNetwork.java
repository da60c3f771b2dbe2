/*
 * Registers the NetworkModule handlers so page script can make HTTP calls and read or write
 * WebView cookies. The four request actions read url, header and body from the message params and
 * funnel into doRequest. doRequest normalises the method, content type and null maps, then picks
 * an encrypted or plain Request call. Results return asynchronously through the message callback:
 * on success a map with header and body, on failure code "1" with the error text. The cookie
 * actions work directly on the shared CookieManager.
 */
package com.dalvevo.common.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalvevo.core.net.Request;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class JSBridgeModuleNetwork {

    /**
     * Each registerModule call binds the module name and an action name to a handler; every
     * handler captures this bridge to build replies and to reach its activity.
     */
    public static void bridge(final JSBridgeHelper bridge) {
        bridge.registerModule("NetworkModule", "getAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // get 请求，不加密
                try {
                    // url must be a String, and header and body must be maps or absent; a value of
                    // another class throws ClassCastException, which the catch below only logs, so
                    // the page's callback never runs.
                    Map<String, Object> params = messageBean.getParams();
                    String url = (String) params.get("url");
                    Map<String, String> header = (Map<String, String>) params.get("header");
                    Map<String, String> body = (Map<String, String>) params.get("body");
                    // The content type comes from the header map's contentType key; a missing map
                    // or key passes null, which doRequest replaces with the JSON default. false
                    // selects the unencrypted Request path.
                    doRequest(bridge, false, "GET", header == null ? null : header.get("contentType"), url, header, body, new Callback() {
                        @Override
                        public void success(String header, String body) {
                            // Success reply: the header and body strings are stored under keys of
                            // the same names, with null code and message.
                            Map<String, Object> result = new HashMap<>();
                            result.put("header", header);
                            result.put("body", body);
                            Map<String, Object> data = bridge.serializeResponseData(result, null, null);
                            messageBean.getCallback().execute(data);
                        }

                        @Override
                        public void fail(String errMsg) {
                            // Failure reply: no data, code "1" and the text given to fail.
                            messageBean.getCallback().execute(bridge.serializeResponseData(null, "1", errMsg));
                        }
                    });
                } catch (Exception ex) {
                    // Logs the whole message so a malformed call can be traced; nothing is sent
                    // back to the page.
                    LogUtil.i("js 传参格式不正确" + messageBean.toString());
                }

            }
        });
        bridge.registerModule("NetworkModule", "getCipherAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // get 请求，加密
                try {
                    Map<String, Object> params = messageBean.getParams();
                    String url = (String) params.get("url");
                    Map<String, String> header = (Map<String, String>) params.get("header");
                    Map<String, String> body = (Map<String, String>) params.get("body");
                    // Same as getAction, except that true routes doRequest to the encrypted
                    // Request.get.
                    doRequest(bridge, true, "GET", header == null ? null : header.get("contentType"), url, header, body, new Callback() {
                        @Override
                        public void success(String header, String body) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("header", header);
                            result.put("body", body);
                            Map<String, Object> data = bridge.serializeResponseData(result, null, null);
                            messageBean.getCallback().execute(data);
                        }

                        @Override
                        public void fail(String errMsg) {
                            Map<String, Object> data = bridge.serializeResponseData(null, "1", errMsg);
                            messageBean.getCallback().execute(data);
                        }
                    });
                } catch (Exception ex) {
                    LogUtil.i("js 传参格式不正确" + messageBean.toString());
                }

            }
        });
        bridge.registerModule("NetworkModule", "postAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // Post 请求，不加密
                Map<String, Object> params = messageBean.getParams();
                // These POST handlers have no try/catch, so a bad cast propagates out of execute
                // to its caller.
                String url = (String) params.get("url");
                Map<String, String> header = (Map<String, String>) params.get("header");
                Map<String, String> body = (Map<String, String>) params.get("body");
                // For POST the content type is forwarded to Request.postWithoutEncrypt.
                doRequest(bridge, false, "POST", header == null ? null : header.get("contentType"), url, header, body, new Callback() {
                    @Override
                    public void success(String header, String body) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("header", header);
                        result.put("body", body);
                        Map<String, Object> data = bridge.serializeResponseData(result, null, null);
                        messageBean.getCallback().execute(data);
                    }

                    @Override
                    public void fail(String errMsg) {
                        Map<String, Object> data = bridge.serializeResponseData(null, "1", errMsg);
                        messageBean.getCallback().execute(data);
                    }
                });

            }
        });
        bridge.registerModule("NetworkModule", "postCipherAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean messageBean) {
                // Post 请求，加密
                Map<String, Object> params = messageBean.getParams();
                String url = (String) params.get("url");
                Map<String, String> header = (Map<String, String>) params.get("header");
                Map<String, String> body = (Map<String, String>) params.get("body");
                // Encrypted POST: reply handling is identical, and true sends doRequest to
                // Request.post.
                doRequest(bridge, true, "POST", header == null ? null : header.get("contentType"), url, header, body, new Callback() {
                    @Override
                    public void success(String header, String body) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("header", header);
                        result.put("body", body);
                        Map<String, Object> data = bridge.serializeResponseData(result, null, null);
                        messageBean.getCallback().execute(data);
                    }

                    @Override
                    public void fail(String errMsg) {
                        Map<String, Object> data = bridge.serializeResponseData(null, "1", errMsg);
                        messageBean.getCallback().execute(data);
                    }
                });

            }
        });
        bridge.registerModule("NetworkModule", "setCookieAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // 设置cookies
                Map<String, Object> params = bean.getParams();
                // name and value are cast to String and appended as they are, so a missing one
                // appears as the text null. The other attributes stay Objects and are appended via
                // toString, so numbers from script also work.
                String name = (String) params.get("name");
                String value = (String) params.get("value");
                Object domain = params.get("domain");
                Object path = params.get("path");
                Object expires = params.get("expires");
                Object maxAge = params.get("maxAge");
                Object secure = params.get("secure");
                Object httponly = params.get("httponly");
                // Attributes are written in the order path, domain, max-age, expires, secure,
                // httponly. For example, name sid, value 42, path /app and maxAge 3600 give
                // sid=42; path=/app; max-age=3600.
                StringBuilder sb = new StringBuilder();
                sb.append(name);
                sb.append("=");
                sb.append(value);
                if (path != null) {
                    sb.append("; path=");
                    sb.append(path);
                }
                if (domain != null) {
                    sb.append("; domain=");
                    sb.append(domain);
                }

                // Cookie 最大保留时间 设置特定秒数后过期，如果为 0 或负数，该 Cookie 会被删除
                if (maxAge != null) {
                    sb.append("; max-age=");
                    sb.append(maxAge.toString());
                }

                if (expires != null)	// 该 Cookie 将持续有效直到指定日期（即 Cookie 到期）
                {
                    // expires must be a String of epoch milliseconds; another class throws
                    // ClassCastException and non-numeric text throws NumberFormatException. GMT
                    // and the US locale keep the day and month abbreviations English on any
                    // device.
                    long utcTime = Long.parseLong((String) expires);
                    Date date = new Date(utcTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy HH:mm:ss 'GMT+00:00'", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    sb.append("; expires=");
                    sb.append(sdf.format(date));
                }

                // 限定该 Cookie 只能通过安全协议https传输
                if (secure != null) {
                    // secure and httponly are appended as their own values rather than as fixed
                    // attribute names, so script must send the exact attribute text.
                    sb.append("; ");
                    sb.append(secure);
                }

                // 限定 Cookie 不能被 JavaScript 访问，可以预防xss攻击
                if (httponly != null) {
                    sb.append("; ");
                    sb.append(httponly);
                }
                String cookie = sb.toString();
                // setting cookies in webview
                CookieManager cookieManager = CookieManager.getInstance();
                // The cookie is stored under domain followed by path, with each replaced by an
                // empty string when absent; the example above with no domain is stored under /app.
                cookieManager.setCookie((domain == null ? "" : domain.toString()) + (path == null ? "" : path.toString()), cookie);
                // flush exists from API 21 and writes the cookie store to persistent storage at
                // once; older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        });
        bridge.registerModule("NetworkModule", "getCookiesAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // 返回cookies
                Map<String, Object> params = bean.getParams();
                // Builds the same domain+path key as setCookieAction, so both calls must pass
                // these values the same way to match.
                String domain = (String) params.get("domain");
                String path = (String) params.get("path");
                CookieManager cookieManager = CookieManager.getInstance();
                String cookies = cookieManager.getCookie((domain == null ? "" : domain) + (path == null ? "" : path));
                Map<String, Object> result = new HashMap<>();
                result.put("cookies", cookies);
                Map<String, Object> data = bridge.serializeResponseData(result, null, null);
                // Unlike the other actions, this replies through setSyncReturn rather than through
                // the message callback.
                bean.setSyncReturn(data);	// 同步返回
            }
        });
    }

    /**
     * Logs the url and body map, uppercases the method so get and post also match, and replaces
     * null header or body maps with empty ones. Only GET and POST are sent. Any other method calls
     * fail with a fixed message when a callback is present, and no request is made. The url goes
     * to each Request call twice.
     */
    public static void doRequest(JSBridgeHelper helper, boolean encrypt, String method, String contentType, String url, Map<String, String> headers, Map<String, String> body, Callback callback) {
        LogUtil.i("EJSBridge", "url: " + url + "?" + body);
        method = method.toUpperCase();
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to JSON with
        // UTF-8.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        headers = headers == null ? new HashMap<String, String>() : headers;
        body = body == null ? new HashMap<String, String>() : body;
        if (encrypt) {
            if (method.equals("GET")) {
                Request.get(helper.mActivity, url, url, headers, body, callback);
            } else if (method.equals("POST")) {
                Request.post(helper.mActivity, url, url, contentType, headers, body, callback);
            } else {
                if(callback != null) callback.fail("unsupport request method");
            }
        } else {
            // not encrypt
            if (method.equals("GET")) {
                Request.getWithoutEncrypt(helper.mActivity, url, url, headers, body, callback);
            } else if (method.equals("POST")) {
                Request.postWithoutEncrypt(helper.mActivity, url, url, contentType, headers, body, callback);
            } else {
                if(callback != null) callback.fail("unsupport request method");
            }
        }

    }
}
