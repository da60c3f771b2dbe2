/*
 * Groups the callback interfaces that PlatformHelper's static request methods report through, each
 * pairing one failure method with one success method. Failures either carry the raw result text
 * (onFail) or nothing (onError); successes hand over either a parsed bean or the raw result
 * string.
 */
package com.dalvevo.common.pf;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;

public interface PlatformCallback {

    /**
     * 模块回调
     */
    interface ModuleCallback {

        void onError(String basicMessage);

        void onPageClose(String result);
    }

    /**
     * 悬浮球获取回调
     */
    interface FloatingButtonCallback {

        void onFail(String basicMessage);

        /**
         * time is the timestamp the caller passed into the request, handed back unchanged rather
         * than taken from the response.
         */
        void onSuccess(FloatingButtons buttons, long time);
    }

    /**
     * 会员信息获取回调
     */
    interface MemberInfoCallback {

        void onFail(String basicMessage);

        void onSuccess(MemberInfo memberInfo, long time);
    }

    /**
     *cdkg回调
     */
    interface CdkgCallback {

        void onFail(String basicMessage);

        void onSuccess(CdkgBean cdkgBean);
    }


    /**
     * 礼包红点回调
     */
    interface GiftRedDotInfoCallback {

        /**
         * No failure detail is passed here, unlike the onFail methods above, so the caller cannot
         * see the server text.
         */
        void onError();

        void onSuccess(String result);
    }


    /**
     * 提示信息
     */
    interface TipsMessageCallback {
        /**
         * 错误
         */
        void onError();

        /**
         * 成功
         * @param result
         */
        void onSuccess(String result);
    }

    /**
     * 红点结果回调
     */
    interface RedDotCallback {

        void onError();

        void onSuccess(RedDotBean result);
    }


    /**
     * 取消关闭回调
     */
    interface DismissRedDotCallback {

        void onError();

        void onSuccess(String result);
    }

    /**
     * 图片上传接口
     */
    interface UploadImageCallback {
        /**
         * 上传失败
         */
        void onError();
        /**
         * 上传成功
         * @param imageUpLoad
         */
        void onSuccess(ImageUpLoad imageUpLoad);
    }
}
