package com.dalvevo.template.customize.phone;

import android.app.Activity;

/**
 * Region-specific phone binding operations.
 */
public interface IPhone {
    /**
     * query phone bind status whether
     * @param activity
     * @param userId
     * @param callback
     */
    void phoneCheck(Activity activity, String userId, EsdkPhoneCallback callback);

    /**
     * go to phone bind H5 address
     * @param activity
     * @param userId
     * @param callback
     */
    void phoneBind(Activity activity, String userId, EsdkPhoneCallback callback);

    /**
     * Lets the implementation react when the host activity resumes.
     */
    void onResume(Activity activity);

    /**
     * sent verification Code
     * @param activity
     * @param phone
     * @param callback
     */
    void sendVerificationCode(Activity activity, String phone, EsdkPhoneCallback callback);

    /**
     * bind phone with Verification Code
     * @param activity
     * @param phone
     * @param code
     * @param callback
     */
    void phoneBindWithVerificationCode(Activity activity, String phone, String code, EsdkPhoneCallback callback);
}
