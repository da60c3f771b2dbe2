/*
 * Uploads an image given as a string by one POST through Request.postWithoutEncrypt, and reports
 * the result through ModelCallback with the caller's tag. imageUploadByChar checks the callback,
 * then the context, then the domain. isDomainEmpty loads the preferred and spare domains from
 * CoreHelper.getDomain into static fields the first time. The method then puts its fields onto
 * NetHelper.getCommonParams and sends both URLs. The codes are 1000 for success with the body,
 * 1100 for a null context, 1101 for no domain and 1103 for a failed request.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

public class ImgUploadModel {
    private static final String TAG = ImgUploadModel.class.getSimpleName();

    private static String mPreDomain = null;
    private static String mSpaDomain = null;

    /**
     * 获取 图片 域名
     */
    private static boolean isDomainEmpty(Context context) {
        // Only reloads while both cached domains are empty. Once either is set, later calls skip
        // CoreHelper entirely.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }
            mPreDomain = CoreHelper.getDomain(context, "efunImgUploadPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunImgUploadSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 接口地址：image_uploadByChar.shtml
     * 接口描述：图片上传字符串
     */
    public static void imageUploadByChar(final Context context, final int tag, String group, String imgName, String imgStr, String userid, String signature, String timestamp, String packageVersion, final ModelCallback callback) {
        // No argument other than the callback and context is checked, so an empty imgStr or
        // imgName is still posted.
        LogUtil.i(TAG, "imageUploadByChar: Called!");
        // 判断
        if (callback == null) {
            LogUtil.e(TAG, "imageUploadByChar: callback is null");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "imageUploadByChar: context is null");
            callback.onModelResult(tag, 1100, "context is null");
            return;
        }
        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "imageUploadByChar: domain is empty!!!");
            callback.onModelResult(tag, 1101, "Domain is empty");
            return;
        }
        // 返回域名 拼装地址
        final String urlPrefer = mPreDomain + "image_uploadByChar.shtml";
        final String urlSpare = mSpaDomain + "image_uploadByChar.shtml";
        // 拼装参数
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("group", group);
        params.put("imgName", imgName);
        // The image travels as this one string value inside the parameter map, not as a file part.
        params.put("imgStr", imgStr);
        // The signature and timestamp are computed by the caller, and this method sends them
        // unchanged.
        params.put("signature", signature);
        params.put("timestamp", timestamp);
        params.put("userid", userid);
        // The suffix is always jpg, whatever format imgStr holds.
        params.put("suffix", "jpg");
        params.put("packageVersion", packageVersion);
        params.put("language", ConfigUtil.getSdkLanguage(context));

        LogUtil.i(TAG, "url: " + urlPrefer + "?" + NetHelper.map2String(params));
        // POST请求

        Request.postWithoutEncrypt(context, urlPrefer, urlSpare, NetHelper.getContentType(), NetHelper.getHeaders(context), params, new Callback() {
            @Override
            public void success(String responseHeaders, String response) {
                callback.onModelResult(tag, 1000, response);
            }

            @Override
            public void fail(String errorMsg) {
                callback.onModelResult(tag, 1103, errorMsg);
            }
        });
    }
}
