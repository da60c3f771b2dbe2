/*
 * Declares the Person Me view and presenter halves: image upload and icon update, verification
 * codes by email or phone, phone and email binding, account binding and point surplus. The two
 * sides are not one to one: nine presenter requests face seven view setters, memberUpdateIcon has
 * no setter of its own, and sendVcodeToEmail and sendVcodeToPhone share the single setSendVcode.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.BindMail;
import com.dalvevo.common.pf.bean.BindPhone;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.PointSurplus;

public interface PersonMeContract {
    interface View extends BaseView {

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void setSendVcode(CommonResult commonResult);


        /**
         * Unlike the other setters, this one receives two plain Strings rather than a bean.
         */
        void setGetBindPhoneGiftResult(String result, String giftCode);

        void setBindPhone(BindPhone bindPhone);

        void setBindEmailByVcode(BindMail bindMail);

        void setBindAccount(CommonResult result);

        void setPointSurplus(PointSurplus pointSurplus);

    }

    interface Presenter {

        void imageUploadByChar(String moduleName, String appId, String userId, String appKey, String fileName, String fileData, String fileExts);
        void memberUpdateIcon(String appKey, String icon_url);

        void sendVcodeToEmail(String no, String appkey);
        void sendVcodeToPhone(String no, String appkey);

        void getBindPhoneGift(String appId, String userId, String appkey, String phoneStr, String vcodeStr, String giftSn);
        void bindPhone(String phoneStr, String vcodeStr, String appkey);

        void bindEmailByVcode(String appid, String vcode, String lang);

        void bindAccount(String regAccount, String regPsw, String appKey, String lang);

        void pointSurplus(String userId, String lang, String appId);

    }
}
