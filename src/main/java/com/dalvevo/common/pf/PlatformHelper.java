/*
 * Wraps asynchronous platform requests as static methods: each one logs its name, passes a fixed
 * integer tag and its arguments to a model class, and receives the answer in an anonymous
 * ModelCallback. That handler acts only when the returned tag equals the one it sent and treats
 * code 1000 as success. It then parses the result text with GsonUtil into a bean, forwards the raw
 * text, or derives a count, before calling the caller's callback; other codes go to the callback's
 * failure method. The methods share no state, so they can be called in any order and repeatedly.
 */
package com.dalvevo.common.pf;

import android.content.Context;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.common.pf.contract.RedPointCallback;
import com.dalvevo.core.model.EfeActivityModel;
import com.dalvevo.core.model.GameModel;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {

    /**
     * Log tag shared by every method; it is the simple class name.
     */
    private static final String TAG = PlatformHelper.class.getSimpleName();

    /**
     * 通过兑换码兑换
     *
     * @param callback 免费兑换回调
     */
    public static void cdkg(final Context context, final PlatformCallback.CdkgCallback callback) {
        LogUtil.i(TAG, "cdkg");
        // A null callback ends the call before any request is made, since nobody could receive the
        // result.
        if (callback == null) return;
        // 123 is sent as the request tag and must match the check in onModelResult; changing one
        // without the other makes every result be ignored.
        PlatformModel.getCdkg(context, 123, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String result) {
                // Results with another tag are dropped without calling either callback method, so
                // the caller then gets no answer at all.
                if (tag == 123) {
                    if (code == 1000) {
                        // Newlines and tabs are stripped only for the debug log; the unmodified
                        // result is what gets parsed below.
                        LogUtil.debugJson("cdkg", result.replaceAll("\n", "").replaceAll("\t", ""));
                        // The whole response text is mapped onto CdkgBean and passed on as
                        // GsonUtil returns it, with no null check before onSuccess.
                        CdkgBean cdkgBean = GsonUtil.fromJson(result, CdkgBean.class);
                        callback.onSuccess(cdkgBean);
                    } else {
                        // On any code other than 1000 the raw result text is both logged as a
                        // warning and handed to onFail as the message.
                        LogUtil.w(TAG, "cdkg: " + result);
                        callback.onFail(result);
                    }
                }
            }
        });
    }

    /**
     * 打开悬浮球
     *
     * @param callback 悬浮球打开回调
     */
    public static void openFloatButton(final Context context, String appId, String accessToken, String openId, String accessKey,
                                       String aid, String language,
                                       String gameRoleId, final long timestamp, final PlatformCallback.FloatingButtonCallback callback) {
        LogUtil.i(TAG, "openFloatButton");
        if (callback == null) return;
        // The timestamp is not sent with the request; it stays captured in the handler and is
        // echoed to onSuccess so the caller receives the value it passed in.
        GameModel.openFloatButton(context, 124,
                appId, accessToken, openId, accessKey, aid, language, gameRoleId,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, final String result) {
                        if (tag == 124) {
                            // Unlike cdkg, the response is logged before the code is checked, so
                            // failures are logged here too.
                            LogUtil.debugJson("FloatButton", result);
                            if (code == 1000) {
                                FloatingButtons floatingButtons = GsonUtil.fromJson(result, FloatingButtons.class);
                                callback.onSuccess(floatingButtons, timestamp);
                            } else {
                                LogUtil.w(TAG, "FloatButton: " + result);
                                callback.onFail(result);
                            }

                        }
                    }
                });
    }

    /**
     * 会员信息
     *
     * @param callback
     */
    public static void getMemberInfo(Context context, String appId, String accessToken, String openId, String accessKey,
                                     String aid, String language,
                                     String gameRoleId, final long timestamp, final PlatformCallback.MemberInfoCallback callback) {
        LogUtil.i(TAG, "getMemberInfo");
        if (callback == null) return;
        // Same flow as openFloatButton with tag 125: code 1000 parses a MemberInfo bean and
        // returns it with the caller's timestamp, other codes pass the raw text to onFail.
        PlatformModel.getMemberInfo(context, 125,
                appId, accessToken, openId, accessKey, aid, language, gameRoleId,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 125) {
                            if (code == 1000) {
                                LogUtil.d(TAG, "data: " + result);
                                MemberInfo memberInfo = GsonUtil.fromJson(result, MemberInfo.class);
                                callback.onSuccess(memberInfo, timestamp);
                            } else {
                                LogUtil.w(TAG, "MemberInfo: " + result);
                                callback.onFail(result);
                            }
                        }
                    }
                });
    }

    /**
     * 获取礼包的红点信息
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param accessKey
     * @param aid
     * @param callback
     */
    public static void getGiftRedDotInfo(Context context, String appId, String accessToken, String openId, String accessKey,
                                         String aid, final PlatformCallback.GiftRedDotInfoCallback callback) {
        LogUtil.i(TAG, "getGiftRedDotInfo: Called!");
        if (callback == null) return;
        PlatformModel.getGiftRedDotInfo(context, 126,
                appId, accessToken, openId, accessKey, aid,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 126) {
                            // The success result is forwarded as a raw string; parsing it is left
                            // to the callback.
                            if (code == 1000) {
                                callback.onSuccess(result);
                            } else {
                                LogUtil.w(TAG, "MemberInfo: " + result);
                                // The failure text is only logged; onError receives no argument.
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 获取提示信息
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param callback
     */
    public static void getTipsMessage(Context context, String appId, String accessToken, String openId
            , final PlatformCallback.TipsMessageCallback callback) {
        LogUtil.i(TAG, "getTipsMessage: Called!");
        if (callback == null) return;
        // getTipsMessage and closeTipsMessage share one callback type but use tags 155 and 156, so
        // each handler only answers its own request.
        PlatformModel.getTipsMessage(context, 155,
                appId, accessToken, openId,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 155) {
                            if (code == 1000) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 关闭提示信息
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param callback
     */
    public static void closeTipsMessage(Context context, String appId, String accessToken, String openId,
                                        String customId,
                                        final PlatformCallback.TipsMessageCallback callback) {
        LogUtil.i(TAG, "closeTipsMessage: Called!");
        if (callback == null) return;
        // customId is passed straight to the model; whatever the server returns on code 1000
        // reaches onSuccess unparsed.
        PlatformModel.closeTipsMessage(context, 156,
                appId, accessToken, openId, customId,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 156) {
                            if (code == 1000) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 获取红点信息
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param accessKey
     * @param callback
     */
    public static void getRedDotInfo(Context context, String appId, String accessToken, String openId, String accessKey
            , final PlatformCallback.RedDotCallback callback) {
        LogUtil.i(TAG, "closeTipsMessage: Called!");
        if (callback == null) return;
        PlatformModel.getRedDotInfo(context, 165,
                appId, accessToken, openId, accessKey,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 165) {
                            if (code == 1000) {
                                // Success needs two checks: the transport code must be 1000 and
                                // the JSON body's own "code" field must be the string "e1000"; for
                                // example a body whose code is "e2001" under transport code 1000
                                // still ends in onError.
                                try {
                                    // Text that is not a JSON object throws JSONException, which
                                    // is caught below and turned into onError, so a malformed body
                                    // never reaches Gson.
                                    JSONObject obj = new JSONObject(result);
                                    // optString does not throw when the field is missing; a
                                    // missing field simply fails the comparison and leads to
                                    // onError.
                                    String resultCode = obj.optString("code");
                                    if ("e1000".equals(resultCode)) {
                                        // The same text is parsed a second time, now by Gson into
                                        // RedDotBean, once the code check has passed.
                                        RedDotBean redDotBean = GsonUtil.fromJson(result, RedDotBean.class);
                                        callback.onSuccess(redDotBean);
                                    } else {
                                        callback.onError();
                                    }
                                } catch (JSONException e) {
                                    LogUtil.i("红点json数据解析异常");
                                    e.printStackTrace();
                                    callback.onError();
                                }
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 取消关闭红点
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param dotType
     * @param callback
     */
    public static void dismissRedDot(Context context, String appId, String accessToken, String openId, int dotType
            , final PlatformCallback.DismissRedDotCallback callback) {
        LogUtil.i(TAG, "dismissRedDot: Called!");
        // This method has no null check on the callback, so callers must pass a non-null one; it
        // is dereferenced when the result arrives.
        PlatformModel.dismissRedDot(context, 166,
                appId, accessToken, openId,dotType,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (tag == 166) {
                            if (code == 1000) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 通过字节上传图片
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param aId
     * @param fileName
     * @param suffix
     * @param byte64
     * @param callback
     */
    public static void imageUploadByChar(Context context, String appId, String accessToken, String openId, String aId,
                                         String fileName, String suffix, String byte64, final PlatformCallback.UploadImageCallback callback) {
        LogUtil.i(TAG, "imageUploadByChar: Called!");
        // As in dismissRedDot, the callback must be non-null. byte64 is passed through unchanged
        // together with fileName and suffix.
        ImgUploadModel.imageUploadByChar(context, 171,
                appId, accessToken, openId, aId, fileName, suffix, byte64,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        // Tag, code and full result are logged at debug level before any check.
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + result);
                        // Here a mismatched tag is not ignored: it fails the combined test and
                        // goes to onError, unlike the other methods where it produces no callback.
                        if (171 == tag && 1000 == code) {
                            ImageUpLoad imageUpLoad = GsonUtil.fromJson(result, ImageUpLoad.class);
                            // A null bean from GsonUtil is reported as onError, so onSuccess only
                            // ever receives a non-null ImageUpLoad.
                            if (imageUpLoad == null) {
                                callback.onError();
                            } else {
                                callback.onSuccess(imageUpLoad);
                            }
                        } else {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * 请求红点
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param callback
     */
    public static void getRedPoint(Context context, String appId, String accessToken, String openId, final RedPointCallback callback) {
            LogUtil.i(TAG, "getRedPoint: Called!");
            if (callback == null) return;
            // Tag 195 request; the server data is reduced to a single badge count before reaching
            // the caller.
            PlatformModel.getRedPointBean(context, 195,
                    appId, accessToken, openId,
                    new ModelCallback() {
                        @Override
                        public void onModelResult(int tag, int code, String result) {
                            if (195 == tag) {
                                if (1000 == code) {
                                    RedPointBean redPointBean = GsonUtil.fromJson(result, RedPointBean.class);
                                    // Starts at 0 and stays 0 when the bean or its data is
                                    // missing, which is still reported through onSuccess, not
                                    // onError.
                                    int redPointNum = 0;
                                    // Count is 1 if the bind-phone gift has not been taken, plus
                                    // the customer-service reply count, plus the unread message
                                    // count; e.g. gift not taken, 2 replies and 3 unread messages
                                    // give 1 + 2 + 3 = 6.
                                    if (redPointBean != null && redPointBean.getData() != null) {
                                        // 是否领取了绑定奖励
                                        if (!redPointBean.getData().isGetBindPhoneGift()) redPointNum += 1;
                                        // 客服最新回复
                                        redPointNum += redPointBean.getData().getCountCSNewReply();
                                        // 未读消息
                                        redPointNum += redPointBean.getData().getCountUnreadMessage();

                                    }
                                    LogUtil.i(TAG, "redPoint->onResult: " + redPointNum);
                                    // onSuccess receives only the total, not the bean, so the
                                    // individual counts are not available to the caller.
                                    callback.onSuccess(redPointNum);
                                } else {
                                    callback.onError();
                                }
                            }
                        }
                    });
    }

    /**
     * 获取efe活动的红点
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param channel
     * @param aid
     * @param lang
     * @param callback
     */
    public static void getEfeRedDot(Context context, String appId,
                           String accessToken,
                           String openId,
                           String channel,
                           String aid,
                           String lang, final RedDotCallback.EfeRedDotCallback callback) {
        LogUtil.i(TAG, "getEfeRedDot: Called!");
        // Tags 222 and 223 separate the get and dismiss requests to EfeActivityModel; both forward
        // the raw result text on code 1000 and call onError otherwise. No null check is made on
        // the callback here, so it must be non-null.
        EfeActivityModel.getRedDotInfo(context, 222,
                appId,
                accessToken,
                openId,
                channel,
                aid,
                lang,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (222 == tag) {
                            // Only the raw result string is passed on; no bean is built for this
                            // data.
                            if (1000 == code) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 取消受到efe红点
     * @param context
     * @param appId
     * @param accessToken
     * @param openId
     * @param channel
     * @param aid
     * @param lang
     * @param callback
     */
    public static void dismissEfeRedDot(Context context, String appId,
                               String accessToken,
                               String openId,
                               String channel,
                               String aid,
                               String lang,
                               final RedDotCallback.EfeRedDotCallback callback) {
        LogUtil.i(TAG, "dismissEfeRedDot: Called!");
        // Takes the same arguments as getEfeRedDot and differs only in the model method and tag
        // 223.
        EfeActivityModel.dismissRedDot(context, 223,
                appId,
                accessToken,
                openId,
                channel,
                aid,
                lang,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String result) {
                        if (223 == tag) {
                            if (1000 == code) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }
}
