/*
 * Binds a player's phone through an external page opened by AeEntrance, then learns the outcome by
 * asking PhoneHelper when the activity resumes. phoneBind stores the callback and the logged-in
 * user id and raises a flag. The host must forward its onResume, which clears the flag and runs
 * phoneCheck with the stored values. phoneCheck maps PhoneHelper's answer to BOUND, UNBOUND or
 * ERROR, while both verification-code methods answer FAILED at once.
 */
package com.dalvevo.template.customize.phone.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.feature.phone.PhoneHelper;
import com.dalvevo.common.feature.phone.PhoneStateCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.customize.phone.IPhone;
import com.dalvevo.util.LogUtil;

public class AePhone implements IPhone {

    private static final String TAG = AePhone.class.getSimpleName();
    private EsdkPhoneCallback mPhoneCallback;
    /**
     * Set only after the bind view opened; it tells onResume that a return from that view still
     * owes the caller a result.
     */
    private boolean mCustomTabsOpened = false;
    private String mUserId;

    @Override
    public void phoneBind(final Activity context, final String userId, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBind: Called!");
        // The userId argument is not used here; the id, timestamp and sign sent to the bind view
        // all come from the stored login info.
        EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(context);
        if (authEntity == null) {
            LogUtil.w(TAG, "phoneBind: loginInfo is null");
            if (callback != null) {
                callback.onResult(EsdkPhoneCallback.ERROR, "loginInfo is null");
            }
            return;
        }
        // The fields are written only when the view reports that it opened, so a failed open
        // reports ERROR at once and leaves any earlier pending state unchanged.
        if (AeEntrance.showPhoneBindView(context, authEntity.getUserId(), authEntity.getTimestamp(), authEntity.getSign())) {
            mCustomTabsOpened = true;
            mPhoneCallback = callback;
            mUserId = authEntity.getUserId();
        } else if (callback != null) {
            callback.onResult(EsdkPhoneCallback.ERROR, "error while show phone bind view");
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mCustomTabsOpened) {
            LogUtil.i(TAG, "onResume: 从customtab中返回");
            // Cleared before the check so that a later resume without a new bind does not run it
            // again.
            mCustomTabsOpened = false;
            phoneCheck(activity, mUserId, mPhoneCallback);
        }
    }

    @Override
    public void phoneCheck(final Activity activity, final String userId, final EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneCheck: Called!");
        // With no callback there is nobody to tell, so the PhoneHelper check is skipped entirely.
        if (callback == null) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(userId)) {
            callback.onResult(EsdkPhoneCallback.ERROR, "userId is empty");
            return;
        }
        PhoneHelper.checkPhoneStateByUserId(activity, userId, new PhoneStateCallback() {
            @Override
            public void isAuthPhone(final boolean isPhone) {
                if (isPhone) {
                    callback.onResult(EsdkPhoneCallback.BOUND,"Phone is Auth");
                }else{
                    callback.onResult(EsdkPhoneCallback.UNBOUND,"Phone is not Auth");
                }
            }

            @Override
            public void checkFail(final String errMsg) {
                callback.onResult(EsdkPhoneCallback.ERROR, errMsg);
            }
        });
    }

    @Override
    public void sendVerificationCode(Activity context, String phoneNumber, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "SendVerificationCode: Called");
        if (callback != null) {
            callback.onResult(EsdkPhoneCallback.FAILED, "AE NOT SUPPORT");
        }
    }

    @Override
    public void phoneBindWithVerificationCode(Activity context, String phoneNumber, String vcode, EsdkPhoneCallback callback) {
        LogUtil.i(TAG, "phoneBindWithVerificationCode: Called");
        if (callback != null) {
            callback.onResult(EsdkPhoneCallback.FAILED, "AE NOT SUPPORT");
        }
    }
}
