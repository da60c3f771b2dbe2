/*
 * Reads and writes login state as separate preference entries through SpUtil. These entries cover
 * the signed session from the last login, the auto-login platform and its third-party id, per-id
 * icon URLs, per-platform account names, a session token and a popup flag. isAutoLogin combines
 * these entries with AccountHelper's recent-account list to decide whether a silent login can
 * proceed, and it consumes the flag it reads. The boolean IS_AUTO_LOGIN is set by
 * saveAutoLoginInfo and cleared by saveAutoLoginType, clearAutoLoginInfo and isAutoLogin, so the
 * order of these calls decides its value.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.login.bean.LoginAuthBean;

/**
 * 用于保存用户登录信息，自动登录信息等
 */
public class DataHelper {

    /**
     * 用户登录后的，用户名
     */
    public static final String USER_NAME = "USER_NAME";

    /**
     * 第三方登录平台信息(用于打开游戏时的自动登录、额外获取数据)
     */
    private static final String THIRD_LOGIN_TYPE = "Third_Login_Type";

    /**
     * 用于自动登录
     */
    private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    /**
     * Holds a Constants.Platform value. getAutoLoginType and getLoginType both read this same key.
     */
    private static final String AUTO_LOGIN_TYPE = "AUTO_LOGIN_TYPE";
    private static final String AUTO_LOGIN_THIRDPLATEID = "AUTO_LOGIN_THIRDPLATEID";
    /**
     * Used as a plain key, which clearAutoLoginInfo blanks. savaIconUrlbyId and getAutoLoginIcon
     * also use it as a prefix joined to an id.
     */
    private static final String AUTO_LOGIN_ICON = "AUTO_LOGIN_ICON";

    /**
     * 记录用户信息
     */
    private static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    private static final String LOGIN_USERNAME = "LOGIN_USERNAME";
    private static final String LOGIN_USERID = "LOGIN_USERID";
    private static final String LOGIN_SIGN = "LOGIN_SIGN";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String LOGIN_TIMESTAMP = "LOGIN_TIMESTAMP";

    /**
     * 记录third登录相关的信息
     */
    private static final String FACEBOOK_ACCOUNT_NAME = "FACEBOOK_ACCOUNT_NAME";
    private static final String GOOGLE_ACCOUNT_NAME = "GOOGLE_ACCOUNT_NAME";
    private static final String HMS_ACCOUNT_NAME = "HMS_ACCOUNT_NAME";
    private static final String EAPP_ACCOUNT_NAME = "EAPP_ACCOUNT_NAME";
    private static final String EAPP_LOGIN_TYPE = "EAPP_LOGIN_TYPE";


    /**
     * 记录第三方登录类型
     */
    public static void saveThirdLoginType(Context mContext, String thirdLoginType) {
        SpUtil.save(mContext, THIRD_LOGIN_TYPE, thirdLoginType);
    }

    /**
     * 获取第三方登录平台类型
     */
    public static String getThirdLoginType(Context mContext) {
        return SpUtil.get(mContext, THIRD_LOGIN_TYPE);
    }


    /**
     * 保存自动登录信息
     */
    public static void saveAutoLoginInfo(Context mContext, LoginAuthBean loginAuthBean) {
        // A null bean clears the auto-login entries instead of saving anything.
        if (loginAuthBean == null) {
            clearAutoLoginInfo(mContext);
            return;
        }
        SpUtil.save(mContext, LOGIN_SIGN, loginAuthBean.getSign());
        SpUtil.save(mContext, LOGIN_TIMESTAMP, loginAuthBean.getTimestamp());
        SpUtil.save(mContext, LOGIN_USERID, loginAuthBean.getUserId());
        SpUtil.save(mContext, ACCESS_TOKEN, loginAuthBean.getAccessToken());
        // The flag is set last. A later saveAutoLoginType resets it to false, so that call must
        // come before this one for isAutoLogin to see true.
        SpUtil.saveBoolean(mContext, IS_AUTO_LOGIN, true);

    }

    /**
     * 保存自动登录信息
     *
     * @param loginType       登录方式
     * @param thirdPlateNumId 第三方平台id
     */
    public static void saveAutoLoginType(Context mContext, String loginType, String thirdPlateNumId) {
        SpUtil.save(mContext, AUTO_LOGIN_TYPE, loginType);
        SpUtil.save(mContext, AUTO_LOGIN_THIRDPLATEID, thirdPlateNumId);
        SpUtil.saveBoolean(mContext, IS_AUTO_LOGIN, false);
    }

    /**
     * 清除自动登录信息
     */
    public static void clearAutoLoginInfo(Context mContext) {
        // Blanks the platform, id, sign and timestamp entries. LOGIN_USERID and ACCESS_TOKEN are
        // left untouched, so getLoginUserId and getAccessToken still return the last values.
        SpUtil.save(mContext, AUTO_LOGIN_TYPE, "");
        SpUtil.save(mContext, AUTO_LOGIN_THIRDPLATEID, "");
        SpUtil.save(mContext, AUTO_LOGIN_ICON, "");
        SpUtil.save(mContext, LOGIN_SIGN, "");
        SpUtil.save(mContext, LOGIN_TIMESTAMP, "");
        SpUtil.saveBoolean(mContext, IS_AUTO_LOGIN, false);

    }

    public static boolean isAutoLogin(Context mContext) {
        boolean isAuto = SpUtil.getBoolean(mContext, IS_AUTO_LOGIN);
        isAuto = SpUtil.getBoolean(mContext, IS_AUTO_LOGIN);
        // The flag is consumed: reading true writes false back at once. A second call therefore
        // returns false until saveAutoLoginInfo runs again, whatever the branches below decide.
        if (isAuto) {
            SpUtil.saveBoolean(mContext, IS_AUTO_LOGIN, false);
            if (TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_TYPE))) {
                return false;
            }
            String autoLoginType = SpUtil.get(mContext, AUTO_LOGIN_TYPE);
            // For the account platform, both a last account and its password must be present in
            // AccountHelper's list; if either is empty, the result is false.
            if (Constants.Platform.EFUN.equals(autoLoginType)) {
                String lastAccount = AccountHelper.getLastAccount(mContext);
                if (TextUtils.isEmpty(lastAccount)) {
                    return false;
                }

                String lastPassword = AccountHelper.getLastPassword(mContext);

                if (TextUtils.isEmpty(lastPassword)) {
                    return false;
                }

                return true;
            }

            if (Constants.Platform.FB.equals(autoLoginType)) {

                if (TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID))) {
                    return false;
                }

                // For FB, the stored third-party id is itself used as a preference key, and the
                // value under that key must be non-empty. The saved account name must also be
                // non-empty.
                if (TextUtils.isEmpty(SpUtil.get(mContext, SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID)))) {
                    return false;
                }
                return !TextUtils.isEmpty(getFacebookAccountName(mContext));

            }


            // The remaining platforms need only a non-empty third-party id, plus an account name
            // for GOOGLE. An unrecognised type falls through to false.
            if (Constants.Platform.GOOGLE.equals(autoLoginType)) {
                return !TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID))
                        && !TextUtils.isEmpty(getGoogleAccountName(mContext));
            }

            if (Constants.Platform.BAHA.equals(autoLoginType)) {
                return !TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID));
            }

            if (Constants.Platform.HMS.equals(autoLoginType)) {
                return !TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID));
            }

            if (Constants.Platform.MAC.equals(autoLoginType)) {
                return !TextUtils.isEmpty(SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID));
            }
        }

        return false;
    }

    public static String getAutoLoginType(Context mContext) {
        return SpUtil.get(mContext, AUTO_LOGIN_TYPE);
    }

    /**
     * 保存头像
     */
    public static void savaIconUrlbyId(Context mContext, String idNum, String iconUrl) {
        // Does nothing if either argument is empty. Otherwise it stores the URL under
        // AUTO_LOGIN_ICON followed by the id, so id 42 gives the key AUTO_LOGIN_ICON42.
        if (TextUtils.isEmpty(idNum) || TextUtils.isEmpty(iconUrl)) {
           return;
        }

        SpUtil.save(mContext,AUTO_LOGIN_ICON+idNum,iconUrl);
    }

    public static String getAutoLoginIcon(Context mContext) {
        // Later branches overwrite earlier ones. If no branch produces a non-empty value, the
        // result falls back to the e_twui4_default_icon resource.
        String autoLoginIcon = null;
        String autoLoginType = getAutoLoginType(mContext);
        String autoLoginThirdplateid = getAutoLoginThirdplateid(mContext);

        String loginUserId = getLoginUserId(mContext);

        if (Constants.Platform.FB.equals(autoLoginType) && !TextUtils.isEmpty(autoLoginThirdplateid)) {
        }

        if (Constants.Platform.GOOGLE.equals(autoLoginType) && !TextUtils.isEmpty(autoLoginThirdplateid)) {
            // GOOGLE looks up the icon saved for its third-party id and falls back to its own
            // resource icon.
            autoLoginIcon = SpUtil.get(mContext, AUTO_LOGIN_ICON+autoLoginThirdplateid);
            if (TextUtils.isEmpty(autoLoginIcon)){
                autoLoginIcon =ResUtil.getString(mContext,"e_twui4_google_icon");
            }
        }
        if (Constants.Platform.BAHA.equals(autoLoginType)) {
            autoLoginIcon = ResUtil.getString(mContext,"e_twui4_baha_icon");
        }
        if (Constants.Platform.MAC.equals(autoLoginType)) {
            autoLoginIcon = ResUtil.getString(mContext,"e_twui4_mac_icon");
        }
        if (Constants.Platform.EFUN.equals(autoLoginType) && !TextUtils.isEmpty(loginUserId)) {
            // The account platform keys its icon by the login user id instead of the third-party
            // id.
            autoLoginIcon = SpUtil.get(mContext, AUTO_LOGIN_ICON+loginUserId);

        }

        if (TextUtils.isEmpty(autoLoginIcon)){
            autoLoginIcon =ResUtil.getString(mContext,"e_twui4_default_icon");
        }



        return autoLoginIcon ;
    }

    public static String getLoginUserId(Context mContext) {
        return SpUtil.get(mContext, LOGIN_USERID);
    }

    public static String getAccessToken(Context mContext) {
        return SpUtil.get(mContext, ACCESS_TOKEN );
    }

    public static String getAutoLoginThirdplateid(Context mContext) {
        return SpUtil.get(mContext, AUTO_LOGIN_THIRDPLATEID);
    }

    public static String getFacebookAccountName(Context mContext) {
        return SpUtil.get(mContext, FACEBOOK_ACCOUNT_NAME);
    }

    public static String getGoogleAccountName(Context mContext) {
        return SpUtil.get(mContext, GOOGLE_ACCOUNT_NAME);
    }

    public static String getHmsAccountName(Context mContext) {
        return SpUtil.get(mContext, HMS_ACCOUNT_NAME);
    }

    public static String getEappAccountName(Context mContext) {
        return SpUtil.get(mContext, EAPP_ACCOUNT_NAME);
    }

    public static String getEappLoginType(Context mContext) {
        return SpUtil.get(mContext, EAPP_LOGIN_TYPE);
    }

    public static void saveFacebookAccountName(Context mContext, String facebookAccountName) {
        SpUtil.save(mContext, FACEBOOK_ACCOUNT_NAME, facebookAccountName);
    }

    public static void saveGoogleAccountName(Context mContext, String googleAccountName) {
        SpUtil.save(mContext, GOOGLE_ACCOUNT_NAME, googleAccountName);
    }

    public static void saveHmsAccountName(Context mContext, String hmsAccountName) {
        SpUtil.save(mContext, HMS_ACCOUNT_NAME, hmsAccountName);
    }

    public static void saveEappAccountName(Context mContext, String eappAccountName) {
        SpUtil.save(mContext, EAPP_ACCOUNT_NAME, eappAccountName);
    }

    public static void saveEappLoginType(Context mContext, String eappLoginType) {
        SpUtil.save(mContext, EAPP_LOGIN_TYPE, eappLoginType);
    }

    public static String getLoginType(Context mContext) {
        // Reads the same key as getAutoLoginType, so the two methods return the same value.
        return SpUtil.get(mContext, AUTO_LOGIN_TYPE);
    }

    public static String getLoginSign(Context mContext) {
        return SpUtil.get(mContext, DataHelper.LOGIN_SIGN);
    }

    public static String getLoginTimeStamp(Context mContext) {
        return SpUtil.get(mContext, DataHelper.LOGIN_TIMESTAMP);
    }

    public static void saveAutoLoginPopup(Context mContext, String isPopup) {
        SpUtil.save(mContext, AUTO_LOGIN_POPUP, isPopup);
    }

    public static void saveSessionToken(Context mContext, String sessionToken) {
        SpUtil.save(mContext, LOGIN_SESSION_TOKEN, sessionToken);
    }

    public static String getSessionToken(Context mContext) {
        return SpUtil.get(mContext, LOGIN_SESSION_TOKEN);
    }

    /**
     * Public so other classes can refer to the key that saveSessionToken and getSessionToken use.
     */
    public static final String LOGIN_SESSION_TOKEN = "LOGIN_SESSION_TOKEN";

    private static final String AUTO_LOGIN_POPUP = "AUTO_LOGIN_POPUP";

    public static boolean isAutoLoginPopup(Context mContext) {


        boolean rc;

        String string = SpUtil.get(mContext, AUTO_LOGIN_POPUP);

        // Returns true unless the stored string is exactly "1", so a missing entry or any other
        // string also gives true.
        if ("1".equals(string)) {
            rc = false;
        } else {
            rc = true;
        }
        return rc;
    }
}
