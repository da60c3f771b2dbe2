/*
 * Gates Kakao sharing on the com.kakao.talk package being installed and on KakaoProxy reporting
 * availability, then hands the image URL, title and link to KakaoProxy.share. The proxy's callback
 * is relayed to an optional listener, with the fixed message "Success" on success and the proxy's
 * own message on failure.
 */
package com.dalvevo.common.share;

import android.app.Activity;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.KakaoContract;
import com.dalvevo.third.KakaoProxy;
import com.dalvevo.util.DeviceUtil;

/**
 * kakao 分享功能
 */
public class KakaoShareApi {

    /**
     * 能否分享
     */
    public static boolean isShareAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, "com.kakao.talk") && KakaoProxy.isAvailable(activity);
    }

    /**
     * 分享链接的方式
     */
    public static void share(Activity activity, String imageUrl, String title, String url, final ShareListener listener) {
        KakaoProxy.share(activity, imageUrl, title, url, new KakaoContract.ShareCallback() {
            @Override
            public void shareSuccess() {
                if (listener != null) {
                    listener.onSuccess("Success");
                }
            }

            @Override
            public void shareFailed(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }
}
