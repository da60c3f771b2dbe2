/*
 * Wraps the server calls used for real-name checks and play-time records: fetching server time
 * tips, reading and submitting real-name info, submitting an age type, and logging online state.
 * Every call builds a parameter map and forms a preferred and a spare URL from two domains looked
 * up by DomainHelper. It then adds a JSON content type to the common headers and posts through
 * Request on the channel's activity. Replies reach the Callback unchanged as strings, and the
 * callback may be null. logUserOnlineState takes no callback and only logs its outcome.
 */
package com.dalvevo.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CnAntiHelper {


    /**
     * A null userId is sent as an empty string, so the key is always present. sessionToken is put
     * as given.
     */
    public static void getAntiTimeFromServer(Context context, String sessionToken, String userId, final Callback callback) {
        LogUtil.d("getAntiTimeFromServer invoke");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("gameCode", ConfigUtil.getGameCode(context));
        parameters.put("sessionToken", sessionToken);
        parameters.put("userId", userId == null ? "" : userId);
        // The preferred and spare domains are read under separate keys and joined to the same path
        // with no slash in between, so each stored domain must end with one.
        String preferredUrl = DomainHelper.getDomain(context,"efunLoginPreferredUrl") + "antiAddiction/getServerTimeAntTips.shtml";
        String spareUrl = DomainHelper.getDomain(context,"efunLoginSpareUrl") + "antiAddiction/getServerTimeAntTips.shtml";
        // The content type is set both in the header map and as Request.post's own argument.
        Map<String, String> headers = NetHelper.getHeaders(context);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        LogUtil.i("url: " + preferredUrl);
        // Request.post is given the channel's activity rather than the context parameter; the
        // context only supplies game code, domains and headers.
        Request.post(ChannelProxy.getInstance().getActivity(), preferredUrl, spareUrl, "application/json;charset=UTF-8", headers, parameters, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String responseStr) {
                LogUtil.d(" getServerTime success response = " + responseStr);
                // With a null callback the reply is dropped.
                if (callback != null) {
                    callback.onSuccess(responseStr);
                }
            }

            @Override
            public void fail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * sessionToken is added only when non-empty, so an empty or null token posts an empty
     * parameter map.
     */
    public static void getUserRealNameInfo(Context context, String sessionToken, final int ageType, final Callback callback) {
        LogUtil.d("getUserRealNameInfo invoke");
        Map<String, String> parameters = new HashMap<String, String>();

        if (!TextUtils.isEmpty(sessionToken)) {
            parameters.put("sessionToken", sessionToken);
        }
        // This uses the same realNameInfo path that submitUserRealNameType posts to; the two calls
        // differ only in their parameters.
        String preferredUrl = DomainHelper.getDomain(context,"efunLoginPreferredUrl") + "antiAddiction/realNameInfo.shtml";
        String spareUrl = DomainHelper.getDomain(context,"efunLoginSpareUrl") + "antiAddiction/realNameInfo.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        LogUtil.i("url: " + preferredUrl);
        Request.post(ChannelProxy.getInstance().getActivity(), preferredUrl, spareUrl, "application/json;charset=UTF-8", headers, parameters, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String responseStr) {
                LogUtil.d("getUserInfo invoke success = " + responseStr);
                if (callback != null) {
                    callback.onSuccess(responseStr);
                }
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("getUserInfo fail msg = " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * All six fields are put as given with no empty check, so nulls reach the request map. No
     * validation of name, card number or phone happens here.
     */
    public static void submitUserRealNameInfo(Context context, String sessionToken, String realNameStr, String cardNoStr, String phoneStr, final Callback callback) {
        LogUtil.d("submitUserRealNameInfo invoke");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("gameCode", ConfigUtil.getGameCode(context));
        parameters.put("language", ConfigUtil.getSdkLanguage(context));
        parameters.put("sessionToken", sessionToken);
        parameters.put("realName", realNameStr);
        parameters.put("cardNo", cardNoStr);
        parameters.put("phone", phoneStr);
        // Unlike the other calls, this posts to a user path rather than an antiAddiction one.
        String preferredUrl = DomainHelper.getDomain(context,"efunLoginPreferredUrl") + "user/userCardNoVerify.shtml";
        String spareUrl = DomainHelper.getDomain(context,"efunLoginSpareUrl") + "user/userCardNoVerify.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        LogUtil.i("url: " + preferredUrl);
        Request.post(ChannelProxy.getInstance().getActivity(), preferredUrl, spareUrl, "application/json;charset=UTF-8", headers, parameters, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String responseStr) {
                LogUtil.d("submitUserInfo success = " + responseStr);
                if (callback != null) {
                    callback.onSuccess(responseStr);
                }
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("submitUserInfo msg = " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * ageType is sent as its decimal string, so 2 becomes "2". It goes with the session token to
     * the same realNameInfo path used for reading.
     */
    public static void submitUserRealNameType(Context context, String sessionToken, int ageType, final Callback callback) {
        LogUtil.d("submitUserRealNameType invoke");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("sessionToken", sessionToken);
        parameters.put("ageType", ageType + "");
        String preferredUrl = DomainHelper.getDomain(context,"efunLoginPreferredUrl") + "antiAddiction/realNameInfo.shtml";
        String spareUrl = DomainHelper.getDomain(context,"efunLoginSpareUrl") + "antiAddiction/realNameInfo.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        LogUtil.i("url: " + preferredUrl);
        Request.post(ChannelProxy.getInstance().getActivity(), preferredUrl, spareUrl, "application/json;charset=UTF-8", headers, parameters, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String responseStr) {
                LogUtil.d("submitUserType success = " + responseStr);
                if (callback != null) {
                    callback.onSuccess(responseStr);
                }
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("submitUserType msg = " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Reports the user's identify state and login behaviour together with a device UUID and the
     * game code. The outcome is only logged and nothing is returned to the caller.
     */
    public static void logUserOnlineState(Context context, String userId, String identifyState, String loginBehaviour) {
        LogUtil.d("logUserOnlineState invoke");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("eid", DeviceUtil.getUUID());
        parameters.put("userId", userId);
        parameters.put("identifyState", identifyState);
        parameters.put("loginBehaviour", loginBehaviour);
        parameters.put("gameCode", ConfigUtil.getGameCode(context));
        String preferredUrl = DomainHelper.getDomain(context,"efunLoginPreferredUrl") + "antiAddiction/setPlayLog.shtml";
        String spareUrl = DomainHelper.getDomain(context,"efunLoginSpareUrl") + "antiAddiction/setPlayLog.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // This query-string form of the URL is built only for the log line. The request itself is
        // given the bare URLs and the parameter map.
        String url = preferredUrl + "?" + NetHelper.map2String(parameters);
        LogUtil.i("url: " + url);
        Request.post(ChannelProxy.getInstance().getActivity(), preferredUrl, spareUrl, "application/json;charset=UTF-8", headers, parameters, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String responseStr) {
                LogUtil.d("LogService log success = " + responseStr);
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("LogService log fail msg = " + msg);
            }
        });
    }

    /**
     * Delivers either the raw reply string or the failure message from the network layer.
     */
    public interface Callback {

        void onSuccess(String responseStr);

        void onFail(String msg);
    }

}
