/*
 * Single entry point for phone binding: binding, bind-status checks, sending verification codes
 * and binding with a code, plus resume forwarding. Every operation except onResume validates its
 * input first. It then delegates to one IPhone, chosen by region the first time any of those
 * operations needs it, and that same instance serves all later calls. phoneBind and phoneCheck
 * need a logged-in user id from AccountTemplate, while the two verification code methods work from
 * the phone number alone. Failures found here are reported with EsdkPhoneCallback.ERROR and a
 * message.
 */
package com.dalvevo.template.customize.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.phone.factory.AePhoneFactory;
import com.dalvevo.template.customize.phone.factory.DefaultPhoneFactory;
import com.dalvevo.template.customize.phone.factory.TwPhoneFactory;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class PhoneTemplate {

    private String TAG = PhoneTemplate.class.getSimpleName();

    /**
     * Shared by all operations; whichever one runs first decides the region implementation, and
     * onResume does nothing until it is set.
     */
    private IPhone mIPhone;
    private static PhoneTemplate mPhoneTemplate;

    private PhoneTemplate() {}

    public static PhoneTemplate getInstance() {
        if (mPhoneTemplate == null) {
            mPhoneTemplate = new PhoneTemplate();
        }
        return mPhoneTemplate;
    }

    /**
     * Checks TW and QTW before the AE set, so a region matching both still gets the TW factory.
     * Each branch calls its entrance class's version() before returning, so a missing class is
     * caught as NoClassDefFoundError and the default factory is used.
     */
    private IPhoneFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwPhoneFactory();
            }
            if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AePhoneFactory();
            }
        }  catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultPhoneFactory();
    }

    /**
     * go to phone bind H5 address
     * @param activity
     */
    public void phoneBind(Activity activity, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        // A null callback is skipped on the failure path here; on success it is passed to the
        // IPhone unchanged.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
            if (mIPhone == null) {
                mIPhone = create(activity).getPhone();
            }
            mIPhone.phoneBind(activity, loginInfo.getUserId(), callback);
        } else {
            if (callback != null) {
                callback.onResult(EsdkPhoneCallback.ERROR, "userId is null");
            }
        }
    }

    /**
     * query phone bind status whether
     * @param activity
     */
    public void phoneCheck(Activity activity, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
            if (mIPhone == null) {
                mIPhone = create(activity).getPhone();
            }
            mIPhone.phoneCheck(activity, loginInfo.getUserId(), callback);
        } else {
            callback.onResult(EsdkPhoneCallback.ERROR, "userId is null");
        }
    }

    /**
     * Only forwards when an IPhone already exists, so it never creates one just to resume.
     */
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
        if (mIPhone != null) {
            mIPhone.onResume(activity);
        }
    }

    /**
     * sent verification Code
     * @param activity
     * @param phone
     * @param callback
     */
    public void sendVerificationCode(Activity activity, String phone, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "SendVerificationCode: Called");
        // An empty or null phone is rejected before any IPhone is created, so invalid input never
        // triggers a region lookup.
        if (TextUtils.isEmpty(phone)) {
            callback.onResult(EsdkPhoneCallback.ERROR,  "phone is empty");
            return;
        }
        if (mIPhone == null) {
            mIPhone = create(activity).getPhone();
        }
        mIPhone.sendVerificationCode(activity, phone, callback);
    }

    /**
     * bind phone with Verification Code
     * @param activity
     * @param phone
     * @param code
     * @param callback
     */
    public void phoneBindWithVerificationCode(Activity activity, String phone, String code, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");
        if (TextUtils.isEmpty(phone)) {
            callback.onResult(EsdkPhoneCallback.ERROR, "phone is empty");
            return;
        }
        // The phone is checked before the code, so when both are empty the message names the
        // phone.
        if (TextUtils.isEmpty(code)) {
            callback.onResult(EsdkPhoneCallback.ERROR, "Verification Code is empty");
            return;
        }
        if (mIPhone == null) {
            mIPhone = create(activity).getPhone();
        }
        mIPhone.phoneBindWithVerificationCode(activity, phone, code, callback);
    }
}
