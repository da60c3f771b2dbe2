/*
 * Builds and sends account requests to the login server: sign-in by several means, registration,
 * account binding, password changes, verification codes, user lookups and related queries. Each
 * outcome goes to a ModelCallback as (whichModel, code, text). A typical public method runs
 * isAvailable, checks its own inputs, builds a map from NetHelper.getCommonParams plus fixed
 * fields, merges any caller field map, adds a fingerprint and then a signature from getSignature,
 * and hands the map to doRequest. The two domain fields are static and shared by all requests, and
 * isDomainEmpty fills them lazily, so that check must run before any URL is built. The codes used
 * are 1000 success, 1100 null context, 1101 no domain, 1102 missing input, 1103 request failure
 * and 1105 no network.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.okhttp.Callback;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so calls share no state except the two cached domain strings.
 */
public class LoginModel {

    private static final String TAG = LoginModel.class.getSimpleName();
    /**
     * These are the preferred and spare base URLs. Both start as null and are filled by
     * isDomainEmpty. Endpoint paths are appended by plain string concatenation, so domain D and
     * "user/login.shtml" give D + "user/login.shtml".
     */
    private static String mPreDomain, mSpaDomain;
    /**
     * The same JSON type serves as the Content-Type header in getHeaders and as the content-type
     * argument that doRequest passes to Request.post.
     */
    private static String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";

    /**
     * Returns true when neither domain is known. CoreHelper is asked for the domains only while
     * both cached values are empty. Once either one is non-empty, the cache is kept and later
     * calls skip the lookup. With a null context and an empty cache it returns true without
     * loading. If the lookup returns two empty values, nothing is cached, so the next call tries
     * again.
     */
    private static boolean isDomainEmpty(Context context) {
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (null == context) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunLoginPreferredUrl");//获取首选地址
            mSpaDomain = CoreHelper.getDomain(context, "efunLoginSpareUrl");//获取备选地址
        }
        // This is evaluated after the load attempt, so freshly loaded values count. Having just
        // one of the two domains is enough to return false.
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * This is the content type doRequest passes to Request.post. It matches the Content-Type
     * header built in getHeaders.
     */
    private static String getContentType() {
        return CONTENT_TYPE_JSON;
    }

    /**
     * Builds a new map on each call, so no two requests share or mutate one header set. The
     * Accept-Language value comes from the SDK language setting, not from the device locale.
     */
    private static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("accept", "*/*");
        headers.put("Content-Type", CONTENT_TYPE_JSON);
        headers.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        return headers;
    }

    /**
     * 签名：appkey + 按键名排序后的非空参数键值拼接，再取MD5
     */
    private static String getSignature(Context context, Map<String, String> params) {
        // The keys are copied into a String array and sorted in natural, case-sensitive String
        // order. This makes the signed string independent of HashMap iteration order. For example,
        // "advertiser" sorts before "appPlatformCode" because 'd' comes before 'p'.
        Object[] objects = params.keySet().toArray(new String[params.keySet().size()]);
        Arrays.sort(objects);
        StringBuilder sb = new StringBuilder();
        // The app key goes first as a bare prefix, not as a key/value pair. Only the app key and
        // the parameters, never the header values, feed the hash.
        sb.append(ConfigUtil.getAppkey(context));
        // Worked example with app key "K" and params {userName:"bob", picVCode:null,
        // timestamp:"17"}. The keys sort to picVCode, timestamp, userName. picVCode is skipped as
        // null, giving "Ktimestamp17userNamebob", which is then hashed.
        for (Object obj : objects) {
            String value = params.get(obj);
            // Each key name is logged as it is visited; the values are not logged.
            LogUtil.d(TAG, String.valueOf(obj));
            // A null or empty value drops both its key and its value from the signed string.
            // Callers can therefore put optional fields unconditionally without changing the
            // signature. A value is trimmed only here: " 1 " contributes "1" while the map still
            // carries " 1 ".
            if (!TextUtils.isEmpty(value)) {
                sb.append(obj)
                        .append(value.trim());
            }
        }
        // The result is the MD5 of the whole concatenation, computed by StringUtil. Callers store
        // it under "signature" as the last entry, so any parameter added afterwards would not be
        // covered.
        return StringUtil.getMD5(sb.toString());
    }

    /**
     * The checks run in a fixed order: callback, then context, then domains. With a null callback
     * it can only log and return false, since there is nobody to notify. The other two failures
     * report 1100 or 1101 before returning false, so callers simply return and must not report
     * again.
     */
    private static boolean isAvailable(Context context, int whichModel, ModelCallback callback) {
        if (null == callback) {
            LogUtil.e(TAG, "isAvailable: callback is null.");
            return false;
        }
        if (null == context) {
            LogUtil.e(TAG, "isAvailable: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return false;
        }
        // This call also loads the static domains the first time. Every URL built later in the
        // caller depends on it having run.
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "isAvailable: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return false;
        }
        return true;
    }

    /**
     * Sends a signed map to one endpoint. method is a path relative to both domains, and the
     * preferred and spare URLs for it are handed to Request.post together. The outcome comes back
     * only through the callback, never as a return value.
     */
    private static void doRequest(Context context, int whichModel, final String method,
                                  final Map<String, String> params, final ModelCallback callback) {
        LogUtil.i(TAG, "doRequest");
        if (TextUtils.isEmpty(method)) {
            LogUtil.e(TAG, "doRequest: method is empty!!!");
        }
        LogUtil.i(TAG, "doRequest: method : " + method);
        if (null == params || params.isEmpty()) {
            LogUtil.e(TAG, "doRequest: params is empty!!!");
        }
        // Both URLs are built from the cached domains. That relies on the caller having passed
        // isAvailable, which loads them.
        final String preUrl = mPreDomain + method;
        String spaUrl = mSpaDomain + method;
        LogUtil.i(TAG, "url: " + preUrl);
        // Connectivity is checked only after the URLs are built and before anything is sent. When
        // offline, the callback gets 1105 and Request.post is not called.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "doRequest: network is not available");
            callback.onModelResult(whichModel, 1105, "No Internet");
            return;
        }
        // This path uses this class's own content type and headers. Some public methods below
        // bypass doRequest and use NetHelper's versions instead.
        Request.post(context, preUrl, spaUrl, getContentType(), getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        // The raw response body is forwarded unparsed with 1000. responseHeaders
                        // is ignored, and interpreting the body is left to the callback.
                        callback.onModelResult(whichModel, 1000, response);//成功
                    }

                    @Override
                    public void fail(String msg) {
                        // The failure text from the request layer is forwarded as-is with 1103.
                        callback.onModelResult(whichModel, 1103, msg);//失败
                    }
                });
    }

    /**
     * Signs in through an external platform. thirdPlatform is required, plus at least one of
     * authCode, thirdAccessToken or thirdId.
     */
    public static void thirdLogin(Context context, final int whichModel, String thirdPlatform, String thirdId,
                                  String authCode, String thirdAccessToken, Map<String, String> thirdLoginFieldMap,
                                  final ModelCallback callback) {
        LogUtil.i(TAG, "thirdLogin");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // The platform is checked first, so an empty platform gives 1102 even when every
        // credential is present.
        if (TextUtils.isEmpty(thirdPlatform)) {
            LogUtil.e(TAG, "login: thirdPlatform is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        // The call is rejected only when all three credentials are empty. With thirdId "123" and
        // the other two empty, it proceeds.
        if (TextUtils.isEmpty(authCode) && TextUtils.isEmpty(thirdAccessToken) && TextUtils.isEmpty(thirdId)) {
            LogUtil.e(TAG, "login: authCode or thirdAccessToken or thirdId is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        // The map from NetHelper.getCommonParams is extended in place here. Every later put adds
        // to what is sent and, unless the value is empty, to what is signed.
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        // Each credential is added only when non-empty, so an absent one is neither sent nor
        // signed.
        if (!TextUtils.isEmpty(thirdId)) {
            params.put("thirdId", thirdId);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        if (!TextUtils.isEmpty(thirdAccessToken)) {
            params.put("thirdAccessToken", thirdAccessToken);
        }
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("thirdPlatform", thirdPlatform);
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("gameVersion", PackageUtil.getVersionName(context));
        // VPN use is encoded as the string "1" for true and "0" for false.
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        params.put("capVersion", "1");
        //背景信息
        if (null != thirdLoginFieldMap) {
            params.putAll(thirdLoginFieldMap);
        }
        // The fingerprint is added before the signature so that its fields are covered by it.
        NetHelper.putFingerprint(context, params);//指纹
        // The signature must stay the last entry. It is computed over everything in the map at
        // this moment.
        params.put("signature", getSignature(context, params));//签名
        //REPORT APM
        reportApm(context, "s34000", thirdPlatform);
        doRequest(context, whichModel, "user/thirdPlateLogin.shtml", params, callback);//请求
    }

    /**
     * Signs in with a username and password, or with an existing account token. The token alone is
     * enough. Without it, both userName and userPass are required.
     */
    public static void login(Context context, final int whichModel, String userName, String userPass,
                             String imageVerifyCode, String efunToken, Map<String, String> loginFieldMap,
                             final ModelCallback callback) {
        LogUtil.i(TAG, "login");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // Examples: token "", user "a", pass "x" proceeds; token "t" with empty user and pass
        // proceeds; token "", user "a", pass "" is rejected with 1102.
        if (TextUtils.isEmpty(efunToken) && (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass))) {
            LogUtil.e(TAG, "login: account or password is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        // userName is put even when empty or null, as in token-only sign-in. getSignature then
        // leaves it out of the signed string.
        params.put("userName", userName);
        if (!TextUtils.isEmpty(userPass)) {
            // The password is sent as its MD5 hash, and only when one was given.
            params.put("userPass", StringUtil.getMD5(userPass));
        }
        if (!TextUtils.isEmpty(efunToken)) {
            // The account token goes out under the key "accessToken".
            params.put("accessToken", efunToken);
        }
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("referrer", ConfigUtil.getReferrer(context));
        // The image code may be null when no captcha was shown. It is still put, and it drops out
        // of the signature.
        params.put("picVCode", imageVerifyCode);
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        params.put("capVersion", "1");
        //背景信息
        if (null != loginFieldMap) {
            params.putAll(loginFieldMap);
        }
        NetHelper.putFingerprint(context, params);//指纹
        params.put("signature", getSignature(context, params));//签名
        //REPORT APM
        reportApm(context, "s34000", "acp");
        doRequest(context, whichModel, "user/login.shtml", params, callback);//请求
    }

    /**
     * Confirms a QR-code login. Both sessionToken and authToken are required; status is passed
     * through unchecked. This method reports no APM event.
     */
    public static void qrLogin(Context context, final int whichModel, String authToken, String sessionToken,
                               String status, Map<String, String> qrLoginFieldMap,
                               final ModelCallback callback) {
        LogUtil.i(TAG, "qrLogin");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // sessionToken is checked before authToken. Both failures use the same 1102 message, so
        // only the log line tells them apart.
        if (TextUtils.isEmpty(sessionToken)) {
            LogUtil.e(TAG, "qrLogin: sessionToken is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(authToken)) {
            LogUtil.e(TAG, "qrLogin: authToken is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("authToken", authToken);
        params.put("status", status);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("sessionToken", sessionToken);
        //qr背景信息
        if (null != qrLoginFieldMap) {
            params.putAll(qrLoginFieldMap);
        }
        NetHelper.putFingerprint(context, params);//指纹
        params.put("signature", getSignature(context, params));//签名
        doRequest(context, whichModel, "user/qrLoginConfirm.shtml", params, callback);//请求
    }

    /**
     * Signs in by phone. The check passes when any one of phone, efunToken or phoneCode is
     * non-empty.
     */
    public static void phoneLogin(Context context, final int whichModel, String phone, String phoneCode,
                                  String imageVerifyCode, String efunToken, Map<String, String> phoneFieldMap,
                                  final ModelCallback callback) {
        LogUtil.i(TAG, "phone login");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // The call is rejected only when all three are empty. A phone number alone, with no code
        // or token, proceeds to the server.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(efunToken) && TextUtils.isEmpty(phoneCode)) {
            LogUtil.e(TAG, "phone login: phone or phoneCode is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        // phone and verifyCode are put unconditionally. Empty ones are sent but do not enter the
        // signature.
        params.put("phone", phone);
        params.put("verifyCode", phoneCode);
        if (!TextUtils.isEmpty(efunToken)) {
            params.put("accessToken", efunToken);
        }
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // eid is the device identifier from DeviceUtil.getUUID(context).
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("referrer", ConfigUtil.getReferrer(context));
        params.put("picVCode", imageVerifyCode);
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("capVersion", "1");
        //背景信息
        if (null != phoneFieldMap) {
            params.putAll(phoneFieldMap);
        }
        NetHelper.putFingerprint(context, params);//指纹
        params.put("signature", getSignature(context, params));//签名
        //REPORT APM
        reportApm(context, "s34000", "acp");
        doRequest(context, whichModel, "user/telephoneLogin.shtml", params, callback);//请求
    }

    /**
     * Quick sign-in using a token from a one-tap phone SDK. Only flashSDKToken is required; the
     * other two tokens are optional.
     */
    public static void flashLogin(Context context, final int whichModel, String flashSDKToken,
                                  String efunToken, String codeToken, Map<String, String> flashFieldMap,
                                  final ModelCallback callback) {
        LogUtil.i(TAG, "flashLogin");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // Unlike the other checks, this one does not log, and it reports the message "token is
        // empty" with 1102.
        if (TextUtils.isEmpty(flashSDKToken)) {
            callback.onModelResult(whichModel, 1102, "token is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        if (!TextUtils.isEmpty(efunToken)) {
            params.put("accessToken", efunToken);
        }
        // codeToken is sent under the key "quickLoginToken", and only when non-empty.
        if (!TextUtils.isEmpty(codeToken)) {
            params.put("quickLoginToken", codeToken);
        }
        params.put("flashSDKToken", flashSDKToken);
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("referrer", ConfigUtil.getReferrer(context));
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        //背景信息
        if (null != flashFieldMap) {
            params.putAll(flashFieldMap);
        }
        NetHelper.putFingerprint(context, params);//指纹
        params.put("signature", getSignature(context, params));//签名
        //REPORT APM
        reportApm(context, "s34000", "shanyan");
        doRequest(context, whichModel, "user/telephoneQuickLogin.shtml", params, callback);//请求
    }

    /**
     * @param userName
     * @param userPass
     * @param imageVerifyCode
     * @param e_email
     * @param e_phone
     * @param e_phoneCode
     * @param registerFieldMap
     * @param callback
     */
    public static void register(Context context, final int whichModel, String userName, String userPass,
                                String imageVerifyCode, String e_email, String e_phone, String e_phoneCode,
                                Map<String, String> registerFieldMap, final ModelCallback callback) {
        LogUtil.i(TAG, "register");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // Registration by phone alone passes: userName "" with e_phone "p" proceeds, provided a
        // password is given.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(e_phone)) {
            LogUtil.e(TAG, "register: account and phone is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(userPass)) {
            LogUtil.e(TAG, "register: password is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userName", userName);
        // The password is hashed with MD5 before it is put. It has already been checked as
        // non-empty above.
        params.put("userPass", StringUtil.getMD5(userPass));
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("referrer", ConfigUtil.getReferrer(context));
        params.put("picVCode", imageVerifyCode);
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        // The email, phone and verification code are put even when null. Empty values stay in the
        // map but are skipped by getSignature.
        params.put("email", e_email);
        params.put("phone", e_phone);
        params.put("verifyCode", e_phoneCode);
        params.put("capVersion", "1");
        //背景信息
        if (null != registerFieldMap) {
            params.putAll(registerFieldMap);
        }
        NetHelper.putFingerprint(context, params);//指纹
        params.put("signature", getSignature(context, params));//签名
        //REPORT APM
        reportApm(context, "s34000", "regist");
        doRequest(context, whichModel, "user/register.shtml", params, callback);//请求
    }

    /**
     * 获取登录注册图形验证码
     *
     * @param context
     * @param type
     * @param whichModel
     * @param callback
     */
    public static void imageVerifyCode(Context context, final String type, final int whichModel,
                                       final ModelCallback callback) {
        LogUtil.i(TAG, "imageVerifyCode");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // Only gameCode, the purpose and the advertising ID are sent.
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("verifyCodePurpose", type);

        NetHelper.putAdvertisingId(context, params);

        // The parameters go in the query string through NetHelper.map2String, appended after "?"
        // on both URLs.
        String queryStr = NetHelper.map2String(params);
        String pre_url = mPreDomain + "verifyCode/imageVerifyCode/get.shtml?" + queryStr;
        String spa_url = mSpaDomain + "verifyCode/imageVerifyCode/get.shtml?" + queryStr;
        LogUtil.i(TAG, "url: " + pre_url);

        // Request.download receives both URLs and returns the raw body. This request does not use
        // doRequest, so there is no connectivity pre-check and no 1105.
        Request.download(context, pre_url, spa_url, new DownloadCallback() {
            @Override
            public void success(byte[] bytes) {
                String imageHexString = null;
                // A null or zero-length body still reports 1000, but with null text. Callers must
                // therefore handle a null result on success.
                if (null != bytes && 0 < bytes.length) {
                    imageHexString = StringUtil.byteArrayToHex(bytes);
                }
                callback.onModelResult(whichModel, 1000, imageHexString);//成功
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(whichModel, 1103, error);//失败
            }
        });
    }

    /**
     * 第三方账号绑定Efun账号
     *
     * @param context
     * @param thirdId
     * @param thirdPlatform
     * @param password
     * @param callback
     */
    public static void thirdAccountBind(Context context, int whichModel, String thirdPlatform, String thirdId,
                                        String userName, String password, String email, String phone,
                                        String verifyCode, ModelCallback callback) {
        LogUtil.i(TAG, "thirdAccountBind");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        // Any one of the three empty values gives 1102 before the map is built.
        if (TextUtils.isEmpty(thirdId) || TextUtils.isEmpty(thirdPlatform) || TextUtils.isEmpty(password)) {
            LogUtil.e(TAG, "thirdAccountBind: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("thirdId", thirdId);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        // The password is sent as its MD5 hash.
        params.put("userPass", StringUtil.getMD5(password));
        params.put("thirdPlatform", thirdPlatform);
        params.put("email", email);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("gameVersion", PackageUtil.getVersionName(context));
        // This request has no fingerprint. The signature covers the common params and every
        // non-empty field put above.
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "thirdPlate/thirdAccountBindEfun.shtml", params, callback);//请求
    }

    /**
     * All three inputs are required. Both the old and the new password are sent as MD5 hashes,
     * under userPass and newUserPass.
     */
    public static void changePassword(Context context, int whichModel, String userName, String oldPwd,
                                      String newPwd, final ModelCallback callback) {
        LogUtil.i(TAG, "changePassword");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            LogUtil.e(TAG, "changePassword: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        params.put("userPass", StringUtil.getMD5(oldPwd));
        params.put("newUserPass", StringUtil.getMD5(newPwd));
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/password/change.shtml", params, callback);
    }

    /**
     * Looks up an account by name. Only userName is required, and the signature covers the common
     * params, timestamp, gameCode and userName.
     */
    public static void getUserInfoByUserName(Context context, int whichModel, String userName,
                                             final ModelCallback callback) {
        LogUtil.i(TAG, "getUserInfoByUserName");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            LogUtil.e(TAG, "getUserInfoByUserName: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "/user/userInfo/getByUserName.shtml", params, callback);
    }

    /**
     * Fetches account information by userId. The token is optional: a null token is put but left
     * out of the signature.
     */
    public static void getUserPlatInfoByUserId(Context context, int whichModel, String userId,
                                               String token, final ModelCallback callback) {
        LogUtil.i(TAG, "getUserInfoByUserName");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "getUserInfoByUserName: userId is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("accessToken", token);
        params.put("signature", getSignature(context, params));
        doRequest(context, whichModel, "user/userInfo.shtml", params, callback);
    }

    /**
     * 检查用户是否被允许进行某项购买
     * @param context
     * @param whichModel
     * @param userId
     * @param goodsId
     */
    public static void checkPurchaseLimit(Context context, int whichModel, String userId,
                                          String goodsId, String accessToken, final ModelCallback callback) {
        LogUtil.i(TAG, "checkPurchaseLimit: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "checkPurchaseLimit: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "checkPurchaseLimit: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "checkPurchaseLimit: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        // Both URLs are built only after the domain check above has loaded the static fields.
        final String pre_url = mPreDomain + "user/userAge/getAgeRangeAndMonthlyConsumption.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "user/userAge/getAgeRangeAndMonthlyConsumption.shtml"; //拼接备选地址域名

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("userId", userId);
        // The goods identifier is sent under the key "productId".
        params.put("productId", goodsId);
        params.put("accessToken", accessToken);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + pre_url);

        // This request goes through Request.postWithoutEncrypt with NetHelper's content type and
        // headers instead of doRequest. There is no connectivity pre-check, so an offline device
        // surfaces as a 1103 failure, not 1105.
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * 提交用户年龄段
     * @param age 年龄段
     */
    public static void bindUserAge(Context context, int whichModel, String userId, String age,
                                   String accessToken, ModelCallback callback) {
        LogUtil.i(TAG, "bindUserAge: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "bindUserAge: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "bindUserAge: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "bindUserAge: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        final String pre_url = mPreDomain + "user/userAge/bindUserAgeRange.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "user/userAge/bindUserAgeRange.shtml"; //拼接备选地址域名

        // userId, age and accessToken are put without emptiness checks. The server decides whether
        // they are valid.
        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("userId", userId);
        params.put("age", age);
        params.put("accessToken", accessToken);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));

        LogUtil.i(TAG, "url: " + pre_url);
        // Callback here is the same imported request callback type that other methods name with
        // its full package.
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response);
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error);
                    }
                });
    }

    /**
     * 绑定第三方平台账号
     * @param context
     * @param whichModel
     * @param thirdPlatform
     * @param thirdId
     * @param userId
     * @param accessToken
     * @param callback
     */
    public static void bindThirdPlatform(Context context, int whichModel, String thirdPlatform, String thirdId,
                                         String userId, String accessToken, String partner, final ModelCallback callback) {
        // Convenience overload that delegates with a null field map, so no extra fields are
        // merged.
        bindThirdPlatform(context, whichModel, thirdPlatform, thirdId, userId, accessToken, partner, null,
                callback);
    }

    /**
     * Binds an external platform identity to a signed-in user. partner comes from the argument,
     * not from ConfigUtil as in the login methods.
     */
    public static void bindThirdPlatform(Context context, int whichModel, String thirdPlatform, String thirdId,
                                         String userId, String accessToken, String partner,
                                         Map<String, String> fieldsMap, final ModelCallback callback) {
        LogUtil.i(TAG, "bindThirdPlatform: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "bindThirdPlatform: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "bindThirdPlatform: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "bindThirdPlatform: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        final String pre_url = mPreDomain + "thirdPlate/bindThirdAccount.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "thirdPlate/bindThirdAccount.shtml"; //拼接备选地址域名

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("userId", userId);
        params.put("thirdId", thirdId);
        params.put("thirdPlatform", thirdPlatform);
        params.put("accessToken", accessToken);
        params.put("partner", partner);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        // Extra fields are merged before the signature, so they are signed and can override the
        // fixed keys.
        if (null != fieldsMap) {
            params.putAll(fieldsMap);
        }
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + pre_url);
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * 创建继承码
     */
    public static void createInheritCode(Context context, int whichModel, String userId, String accessToken,
                                         String partner, final ModelCallback callback) {
        LogUtil.i(TAG, "createInheritCode: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "createInheritCode: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "createInheritCode: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "createInheritCode: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        final String pre_url = mPreDomain + "user/createAlias.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "user/createAlias.shtml"; //拼接备选地址域名

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        params.put("partner", partner);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        // The advertising ID is added before the signature, so it is covered by it.
        NetHelper.putAdvertisingId(context, params);
        params.put("signature", getSignature(context, params));

        LogUtil.i(TAG, "url: " + pre_url);
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * 继承码登录
     */
    public static void inheritCodeLogin(Context context, int whichModel, String aliasCode, String thirdId,
                                        String advertiser, String partner, final ModelCallback callback) {
        LogUtil.i(TAG, "inheritCodeLogin: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "inheritCodeLogin: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "inheritCodeLogin: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "inheritCodeLogin: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        final String pre_url = mPreDomain + "user/aliasLogin.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "user/aliasLogin.shtml"; //拼接备选地址域名

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("thirdId", thirdId);
        params.put("aliasCode", aliasCode);
        params.put("partner", partner);
        params.put("advertiser", advertiser);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        // eid, the package signature and the version fields identify this device and build to the
        // server.
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("systemVersion", DeviceUtil.getOsVersion());
        NetHelper.putAdvertisingId(context, params);
        params.put("signature", getSignature(context, params));

        // The headers come from NetHelper, not from this class's getHeaders.
        Map<String, String> headers = NetHelper.getHeaders(context); //获取请求头

        LogUtil.i(TAG, "url: " + pre_url);
        // The APM event is sent before the request and does not depend on its outcome.
        reportApm(context, "s34000", "alias");
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), headers,
                params, new Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * 删除用户
     * @param context
     * @param whichModel
     * @param userId
     * @param accessToken
     * @param callback
     */
    public static void deleteUser(Context context, int whichModel, String userId, String accessToken,
                                  final ModelCallback callback) {
        LogUtil.i(TAG, "deleteUser: Called!");

        if (null == callback) { //校验参数的合法性
            LogUtil.e(TAG, "deleteUser: callback is null.");
            return;
        }

        if (null == context) {
            LogUtil.e(TAG, "deleteUser: context is null");
            callback.onModelResult(whichModel, 1100, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "deleteUser: domain is empty!!!");
            callback.onModelResult(whichModel, 1101, "Domain is empty");
            return;
        }

        final String pre_url = mPreDomain + "user/deleteUser.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "user/deleteUser.shtml"; //拼接备选地址域名

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        // The advertising ID is the last field added before sending.
        NetHelper.putAdvertisingId(context, params);

        LogUtil.i(TAG, "url: " + pre_url);
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * @param context
     * @param whichModel
     * @param phone
     * @param email
     * @param callback
     */
    public static void bindCount(Context context, int whichModel, String phone, String email,
                                 ModelCallback callback) {
        LogUtil.i(TAG, "bindCount");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            LogUtil.e(TAG, "bindCount: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("phone", phone);
        params.put("email", email);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "userAssist/bindCount.shtml", params, callback);
    }

    /**
     * Binds an email to an account identified by name and password. Both pairs must be complete,
     * and either failure gives the same 1102.
     */
    public static void bindEmail(Context context, int whichModel, String userName, String userPass, String email,
                                 String verifyCode, ModelCallback callback) {
        LogUtil.i(TAG, "bindEmail");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass)) {
            LogUtil.e(TAG, "bindEmail: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindEmail: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        // The account password is sent as an MD5 hash.
        params.put("userPass", StringUtil.getMD5(userPass));
        params.put("email", email);
        params.put("verifyCode", verifyCode);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "userAssist/bindEmail.shtml", params, callback);
    }

    /**
     * Same flow as bindEmail but for a phone number. It uses the same endpoint as
     * bindPhoneWithUid.
     */
    public static void bindPhone(Context context, int whichModel, String userName, String userPass, String phone,
                                 String verifyCode, ModelCallback callback) {
        LogUtil.i(TAG, "bindPhone");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass)) {
            LogUtil.e(TAG, "bindPhone: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindPhone: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        // The account password is sent as an MD5 hash.
        params.put("userPass", StringUtil.getMD5(userPass));
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "userAssist/bindPhone.shtml", params, callback);
    }

    /**
     * Binds a phone to an account identified by userId and accessToken instead of name and
     * password. The endpoint is the same as bindPhone's, so the server tells the two apart by
     * which fields are present.
     */
    public static void bindPhoneWithUid(Context context, int whichModel, String userId, String accessToken,
                                        String phone, String verifyCode, ModelCallback callback) {
        LogUtil.i(TAG, "bindPhoneWithUid");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
            LogUtil.e(TAG, "bindPhoneWithUid: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "bindPhoneWithUid: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "userAssist/bindPhone.shtml", params, callback);
    }

    /**
     * Only userId is required. A null token is put but is omitted from the signature.
     */
    public static void userExpand(Context context, int whichModel, String userId, String efunToken,
                                  ModelCallback callback) {
        LogUtil.i(TAG, "userExpand");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userExpand: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("accessToken", efunToken);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/expand.shtml", params, callback);
    }

    /**
     * All three inputs are required. data is sent as an opaque string.
     */
    public static void bindUserInfo(Context context, int whichModel, String userName, String userPass,
                                    String data, ModelCallback callback) {
        LogUtil.i(TAG, "bindUserInfo");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass) || TextUtils.isEmpty(data)) {
            LogUtil.e(TAG, "bindUserInfo: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("userName", userName);
        params.put("userPass", userPass);
        params.put("data", data);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("signature", getSignature(context, params));
        doRequest(context, whichModel, "userAssist/bindUserInfoByUserNameAndPassword.shtml", params, callback);
    }

    /**
     * Sets a new password using a verification code instead of the old password. All three inputs
     * are required, and the new password is sent as an MD5 hash.
     */
    public static void changePasswordByVerifyCode(Context context, int whichModel, String userName,
                                                  String verifyCode, String newPwd, ModelCallback callback) {
        LogUtil.i(TAG, "changePasswordByVerifyCode");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(newPwd)) {
            LogUtil.e(TAG, "changePasswordByVerifyCode: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        params.put("verifyCode", verifyCode);
        params.put("newUserPass", StringUtil.getMD5(newPwd));
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/password/changeByVerifyCode.shtml", params, callback);
    }

    /**
     * The name goes out under the lower-case key "username", unlike "userName" elsewhere, so it
     * also sorts differently inside the signed string.
     */
    public static void accountExisted(Context context, int whichModel, String username,
                                      ModelCallback callback) {
        LogUtil.i(TAG, "accountExisted");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(username)) {
            LogUtil.e(TAG, "accountExisted: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("username", username);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/checkUserName.shtml", params, callback);
    }

    /**
     * thirdId and thirdPlatform are required, and each is checked separately. userId and
     * accessToken are optional and drop out of the signature when empty.
     */
    public static void checkBind(Context context, int whichModel, String thirdId, String thirdPlatform,
                                 String userId, String accessToken, ModelCallback callback) {
        LogUtil.i(TAG, "checkBind");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(thirdId)) {
            LogUtil.e(TAG, "checkBind: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(thirdPlatform)) {
            LogUtil.e(TAG, "checkBind: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("thirdId", thirdId);
        params.put("thirdPlatform", thirdPlatform);
        params.put("userId", userId);
        params.put("accessToken", accessToken);
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "thirdPlate/thirdHasBindEfun.shtml", params, callback);
    }

    /**
     * Both userName and email are required. No timestamp is added, so the signature covers only
     * the common params, gameCode, userName and email.
     */
    public static void resetPasswordByEmail(Context context, int whichModel, String userName,
                                            String email, final ModelCallback callback) {
        LogUtil.i(TAG, "resetPasswordByEmail");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)) {
            LogUtil.e(TAG, "resetPasswordByEmail: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        params.put("email", email);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/password/retrieveByEmail.shtml", params, callback);
    }

    /**
     * Same as resetPasswordByEmail but with a phone number, including the same log text.
     */
    public static void resetPasswordByPhone(Context context, int whichModel, String userName, String phone,
                                            final ModelCallback callback) {
        LogUtil.i(TAG, "resetPasswordByEmail");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone)) {
            LogUtil.e(TAG, "resetPasswordByEmail: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userName", userName);
        params.put("phone", phone);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/password/retrieveByPhone.shtml", params, callback);
    }

    /**
     * Sets a password for a phone account. phone and phoneCode are required, and the password is
     * hashed before sending.
     */
    public static void setPhonePassword(Context context, int whichModel, String phone, String phoneCode,
                                        String userPass, ModelCallback callback) {
        LogUtil.i(TAG, "setPhonePassword");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phoneCode)) {
            LogUtil.e(TAG, "set phone password: phone or phoneCode is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("phone", phone);
        params.put("verifyCode", phoneCode);
        params.put("userPass", StringUtil.getMD5(userPass));
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("eid", DeviceUtil.getUUID(context));
        params.put("partner", ConfigUtil.getPartner(context));
        params.put("appPlatformCode", ConfigUtil.getAppPlatform(context));
        params.put("packageName", PackageUtil.getPackageName(context));
        params.put("pubSign", PackageUtil.getMD5(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        params.put("deviceType", DeviceUtil.getDeviceType());
        params.put("systemVersion", DeviceUtil.getOsVersion());
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("systemLanguage", DeviceUtil.getOsLocaleString());
        params.put("systemIsoCode", DeviceUtil.getOsCountry());
        params.put("isUseVpn", DeviceUtil.isUseVpn() ? "1" : "0");
        params.put("signature", getSignature(context, params));
        doRequest(context, whichModel, "user/setPasswordByPhone.shtml", params, callback);
    }

    /**
     * A single token is required. It is signed together with gameCode and the timestamp.
     */
    public static void undoCancel(Context context, int whichModel, String undoCancelToken, ModelCallback callback) {
        LogUtil.i(TAG, "undoCancel");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(undoCancelToken)) {
            LogUtil.e(TAG, "undoCancel: param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("undoCancelToken", undoCancelToken);
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/undoCancel.shtml", params, callback);
    }

    /**
     * Needs no input beyond the context. The version code is sent along with gameCode and the
     * timestamp.
     */
    public static void loginAnnouncement(Context context, int whichModel, ModelCallback callback) {
        LogUtil.i(TAG, "loginAnnouncement");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("versionCode", PackageUtil.getVersionCode(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("signature", getSignature(context, params));

        doRequest(context, whichModel, "user/announcement.shtml", params, callback);
    }

    /**
     * Queries a state for this device with a GET through Request.getWithoutEncrypt. The parameters
     * are passed as a map and logged as a query string.
     */
    public static void checkIsBound(Context context, int whichModel, ModelCallback callback) {
        LogUtil.i(TAG, "checkIsBound");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("deviceId", DeviceUtil.getUUID(context));
        params.put("advertiser", ConfigUtil.getAdvertiser(context));
        // thirdPlatform is read from the app string resource "e_config_app_platform", not from
        // ConfigUtil.
        params.put("thirdPlatform", ResourceUtil.getStringByName(context, "e_config_app_platform"));
        // The channel id is added whenever the region is not exactly "CN". A null region also gets
        // it, because "CN".equals(null) is false.
        if (!"CN".equals(ConfigUtil.getRegion(context))) {
            params.put("channelId", "google");
        }

        String pre_url = mPreDomain + "startupCode/switchState.shtml";
        String spa_url = mSpaDomain + "startupCode/switchState.shtml";

        LogUtil.i(TAG, "url: " + pre_url + "?" + NetHelper.map2String(params));
        Request.getWithoutEncrypt(context, pre_url, spa_url, NetHelper.getHeaders(context), params, new com.dalvevo.util.okhttp.Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                callback.onModelResult(whichModel, 1000, response);
            }

            @Override
            public void fail(String error) {
                callback.onModelResult(whichModel, 1103, error);
            }
        });
    }

    /**
     * Binds a code to this device. The device id comes from the DeviceUtil.getUUID overload that
     * takes no context.
     */
    public static void preheatUsers(Context context, int whichModel, String code, ModelCallback callback) {
        LogUtil.i(TAG, "preheatUsers");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        String deviceId = DeviceUtil.getUUID();

        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("deviceId", deviceId);
        params.put("code", code);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        // Same region rule as checkIsBound. It runs before the signature, so a channel id, when
        // present, is signed.
        if (!"CN".equals(ConfigUtil.getRegion(context))) {
            params.put("channelId", "google");
        }
        params.put("signature", getSignature(context, params));

        final String pre_url = mPreDomain + "startupCode/bind.shtml";
        final String spa_url = mSpaDomain + "startupCode/bind.shtml";
        LogUtil.i(TAG, "url: " + pre_url + "?" + NetHelper.map2String(params));
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response);//成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error);//失败
                    }
                });
    }

    /**
     * 助手调用
     *
     * @param context
     * @param whichModel
     * @param userId
     * @param callback
     */
    public static void assistValidateUserMessage(Context context, int whichModel, String userId,
                                                 ModelCallback callback) {
        LogUtil.i(TAG, "assistValidateUserMessage: Called!");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userId param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        // The timestamp is captured once in a local so that the sent value and the value inside
        // the signature are identical.
        String timestamp = System.currentTimeMillis() + "";
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("userId", userId);
        params.put("timestamp", timestamp);
        // The signature is MD5(appkey + timestamp + userId + gameCode) in that fixed order, with
        // no key names and no common params. Example: app key "K", timestamp "17", userId "u1" and
        // game code "g" hash "K17u1g".
        params.put("signature", StringUtil.getMD5(ConfigUtil.getAppkey(context) + timestamp
                + userId + ConfigUtil.getGameCode(context)));
        final String pre_url = mPreDomain + "assist_validateUserMessage.shtml"; //拼接首选地址域名
        final String spa_url = mSpaDomain + "assist_validateUserMessage.shtml"; //拼接备选地址域名

        LogUtil.i(TAG, "url: " + pre_url + "?" + NetHelper.map2String(params));
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }

    /**
     * Builds a login APM bean with the type "t_sdk_login" and the given module and detail, then
     * reports it as an Event. Callers pass "s34000" as the module and a label for the login kind,
     * such as the platform name, "acp", "shanyan", "regist" or "alias".
     */
    private static void reportApm(Context context, String module, String detail) {
        ApmLogBean bean = ApmHelper.getInstance().createSdkLoginApmLogBean(context, "t_sdk_login", module, detail);
        ApmHelper.getInstance().reportApmData(context, bean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * 请求行为的验证码
     * @param behavior
     * @param callback
     */
    public static void getVerifyCodeForBehavior(Context context, int whichModel, String behavior,
                                                Map<String, String> fields, ModelCallback callback) {
        LogUtil.i(TAG, "getVerifyCodeForBehavior: Called!");

        if (!isAvailable(context, whichModel, callback)) {
            return;
        }

        if (null == fields) {
            LogUtil.e(TAG, "extraParams param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        if (TextUtils.isEmpty(behavior)) {
            LogUtil.e(TAG, "behavior param is empty!");
            callback.onModelResult(whichModel, 1102, "param is empty");
            return;
        }

        Map<String, String> params = NetHelper.getCommonParams(context); //获取请求参数
        String timestamp = System.currentTimeMillis() + "";
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("timestamp", timestamp);
        // The caller's fields are merged after gameCode and timestamp, so same-named entries
        // replace them. No signature is added on this path.
        params.putAll(fields);
        // The behavior name is placed in the path, so "login" gives
        // "verifyCode/V2/login/get.shtml" on both domains.
        final String pre_url = mPreDomain + String.format("verifyCode/V2/%s/get.shtml", behavior); //拼接首选地址域名
        final String spa_url = mSpaDomain + String.format("verifyCode/V2/%s/get.shtml", behavior); //拼接备选地址域名

        LogUtil.i(TAG, "url: " + pre_url + "?" + NetHelper.map2String(params));
        Request.postWithoutEncrypt(context, pre_url, spa_url, NetHelper.getContentType(), NetHelper.getHeaders(context),
                params, new com.dalvevo.util.okhttp.Callback() {
                    @Override
                    public void success(String responseHeaders, String response) {
                        callback.onModelResult(whichModel, 1000, response); //请求成功
                    }

                    @Override
                    public void fail(String error) {
                        callback.onModelResult(whichModel, 1103, error); //请求失败
                    }
                });
    }
}
