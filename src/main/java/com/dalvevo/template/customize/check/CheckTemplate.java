/*
 * Checks which account bindings the logged-in user has, through one shared instance.
 * checkEfunBindState reads the login info from AccountTemplate and reports a missing user id or
 * access token through the callback. Otherwise it hands the request to an ICheck. That ICheck
 * comes from a factory picked by the configured region on the first call that passes validation,
 * and is kept for all later calls.
 */
package com.dalvevo.template.customize.check;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.check.factory.DefaultCheckFactory;
import com.dalvevo.template.customize.check.factory.TwCheckFactory;
import com.dalvevo.template.customize.contract.EsdkCheckBindCallback;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class CheckTemplate {
    private String TAG = CheckTemplate.class.getSimpleName();

    /**
     * Created lazily on the first valid request and reused afterwards, so the region is read only
     * once per instance.
     */
    private ICheck mICheck;
    private static CheckTemplate mCheckTemplate;

    private CheckTemplate() {}

    public static CheckTemplate getInstance() {
        if (mCheckTemplate == null) {
            mCheckTemplate = new CheckTemplate();
        }
        return mCheckTemplate;
    }

    /**
     * Picks TwCheckFactory for region TW or QTW, otherwise DefaultCheckFactory.
     * TwEntrance.version() is called before returning, so if that class can't be loaded the error
     * is caught and logged, and the default factory is returned instead.
     */
    private ICheckFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwCheckFactory();
            }
        }  catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultCheckFactory();
    }

    /**
     * query bind status
     * @param activity
     * @param callback
     */
    public void checkEfunBindState(Activity activity, EsdkCheckBindCallback callback) {
        LogUtil.i(TAG, "checkEfunBindState: Called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        // The user id is checked before the access token, so a missing login reports "userId is
        // null" even when the token is also empty.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
            if(TextUtils.isEmpty(loginInfo.getAccessToken())) {
                if (callback != null) {
                    callback.onFailed("accessToken is null");
                }
                return;
            }
            if (mICheck == null) {
                mICheck = create(activity).getICheck();
            }
            mICheck.checkEfunBindState(activity, loginInfo.getUserId(), loginInfo.getAccessToken(),callback);
        } else {
            if (callback != null) {
                callback.onFailed("userId is null");
            }
        }
    }
}
