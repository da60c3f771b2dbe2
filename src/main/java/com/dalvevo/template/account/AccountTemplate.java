/*
 * A process-wide singleton that sits between the game and a region-specific account SDK. It picks
 * a factory from the configured region and forwards init, login, logout and account switching to
 * the IAccount that factory returns. Around these calls it keeps two Base64-encoded JSON entries
 * in the "esdk.db" preference file. One holds the SDK's login result and the other holds the auth
 * entity the game reports afterwards. Both are blanked on init, login, changeAccount and logout.
 * It also drives RoleTemplate, event tracking and push registration at the matching points.
 */
package com.dalvevo.template.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.common.track.LogEventTrack;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.account.factory.AeAccountFactory;
import com.dalvevo.template.account.factory.CnAccountFactory;
import com.dalvevo.template.account.factory.DefaultAccountFactory;
import com.dalvevo.template.account.factory.JpAccountFactory;
import com.dalvevo.template.account.factory.KrAccountFactory;
import com.dalvevo.template.account.factory.TwAccountFactory;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.nio.charset.Charset;

public class AccountTemplate {

    /**
     * Both keys go through StringUtil.mix, so every read and write must use these constants rather
     * than the literal names.
     */
    private static final String LOGIN_AUTH = StringUtil.mix("loginAuth");
    private static final String LOGIN_RESULT = StringUtil.mix("loginResult");

    private String TAG = AccountTemplate.class.getSimpleName();

    private static final String FILE_NAME = "esdk.db";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AccountTemplate mAccountTemplate;
    /**
     * Null until init, or until login, logout or changeAccount creates it on demand.
     */
    private IAccount mAccount;
    /**
     * True from init until the next login or changeAccount. It decides whether that call clears
     * the stored role info or performs a role logout.
     */
    private boolean isFirst;

    private AccountTemplate() {
    }

    /**
     * 获取账号模块实例
     *
     * @return 账号模块实例
     */
    public static AccountTemplate getInstance() {
        if (mAccountTemplate == null) {
            mAccountTemplate = new AccountTemplate();
        }
        return mAccountTemplate;
    }

    /**
     * 根据当前游戏region，创建下游账号SDK（noClassDef 捕获是因游戏不支持该渠道SDK）
     *
     * @return 账号模块接口
     */
    private IAccountFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            // Any region that matches no branch, including null, falls through to
            // DefaultAccountFactory.
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                // Calling version() loads the entrance class, so when that SDK is not packaged a
                // NoClassDefFoundError is raised here and the default factory is used.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwAccountFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AeAccountFactory();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrAccountFactory();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnAccountFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                return new JpAccountFactory();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultAccountFactory();
    }

    /**
     * 游戏初始化账号模块接口
     *
     * @param act activity
     */
    public void init(Activity act) {
        // Blanking both entries first means the getters return null until a new login stores fresh
        // data.
        SPUtil.putString(act, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, "");
        mAccount = create(act).getAccount();
        mAccount.init(act);
        isFirst = true;
    }

    /**
     * 调用下游账号模块接口
     *
     * @param act      activity
     * @param callback 登录回调
     */
    public void login(final Activity act, final EsdkLoginCallback callback) {
        LogUtil.i(TAG, "login: Called!");

        // The first login after init only clears role info, while later logins run a full role
        // logout.
        if (isFirst) {
            RoleTemplate.getInstance().cleanRoleInfo(act);
            isFirst = false;
        } else {
            RoleTemplate.getInstance().logout(act);
        }

        // Blanked before the SDK call, so both getters return null while the login is still
        // pending or after it fails.
        SPUtil.putString(act, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, "");
        if (mAccount == null) {
            mAccount = create(act).getAccount();
        }
        mAccount.login(act, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult msg) {
                // The result is turned into Gson JSON, then UTF-8 bytes, then Base64.DEFAULT,
                // which getLoginResult reverses with the same flag.
                String resultBase64 = Base64.encodeToString(
                        GsonUtil.getGson().toJson(msg).getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, resultBase64);

                // Roles are initialised only after the login result has been persisted.
                RoleTemplate.getInstance().init(act);

                LogUtil.i(TAG, "login->onSuccess: " + GsonUtil.getGson().toJson(msg));
                // The game's callback runs last, so getLoginResult already returns this result
                // when the callback is invoked.
                callback.onSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "login->onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * 显示登录成功后回显，并保存登录数据信息
     *
     * @param act    activity
     * @param result 登录成功数据信息
     */
    public void loginAuth(Activity act, EsdkLoginAuthEntity result) {
        // The entity is stored unconditionally, but the SDK is notified only if an account exists.
        // Because the getters are called, result must be non-null.
        LogUtil.i(TAG, "loginAuth: Called!");
        String toJson = GsonUtil.getGson().toJson(result);
        LogUtil.i(TAG, "loginAuth: " + toJson);
        String resultBase64 = Base64.encodeToString(toJson.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        SPUtil.putString(act, FILE_NAME, LOGIN_AUTH, resultBase64);

        if (mAccount != null) {
            mAccount.loginAuth(act, result);
        }

        LogEventTrack.setUserInfo(result.getUserId(), result.getSign());

        // An event of "register" passes true, and any other value, including null, passes false.
        EsdkEventTrack.loginEvent(act, "register".equals(result.getEvent()));
        EsdkPush.login(act, result.getUserId());
    }

    /**
     * 调用下游账号模块 登出接口
     *
     * @param act      activity
     * @param callback 登出回调
     */
    public void logout(final Activity act, final EsdkLogoutCallback callback) {
        LogUtil.i(TAG, "logout: Called!");

        // The role logout and the clearing of stored data happen before the SDK responds, so they
        // stand even if the SDK reports an error.
        RoleTemplate.getInstance().logout(act);

        SPUtil.putString(act, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, "");

        // The wrapper only logs and then forwards each outcome to the caller unchanged.
        EsdkLogoutCallback callbackWrapper = new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                LogUtil.i(TAG, "logout->onFinish: Called");
                callback.onFinish();
            }

            @Override
            public void onError(String msg) {
                LogUtil.i(TAG, "logout->onError: " + msg);
                callback.onError(msg);
            }
        };

        if (mAccount == null) {
            mAccount = create(act).getAccount();
        }

        mAccount.logout(act, callbackWrapper);
    }

    /**
     * 调用下游账号模块 切换账号接口
     *
     * @param act      activity
     * @param callback 切换账号回调
     */
    public void changeAccount(final Activity act, final EsdkChangeAccountCallback callback) {
        LogUtil.i(TAG, "changeAccount: Called!");
        // This uses the same first-call rule as login: clear the role info once after init,
        // otherwise run a role logout.
        if (isFirst) {
            RoleTemplate.getInstance().cleanRoleInfo(act);
            isFirst = false;
        } else {
            RoleTemplate.getInstance().logout(act);
        }

        SPUtil.putString(act, FILE_NAME, LOGIN_AUTH, "");
        SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, "");

        if (mAccount == null) {
            mAccount = create(act).getAccount();
        }

        mAccount.changeAccount(act, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult msg) {

                String resultBase64 = Base64.encodeToString(
                        GsonUtil.getGson().toJson(msg).getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                // The result is written under the login-result key, so getLoginResult later parses
                // this JSON as EsdkLoginResult.
                SPUtil.putString(act, FILE_NAME, LOGIN_RESULT, resultBase64);

                RoleTemplate.getInstance().init(act);

                LogUtil.i(TAG, "changeAccount->onSuccess: " + GsonUtil.getGson().toJson(msg));
                callback.onSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "changeAccount->onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * 获取登录的数据信息
     *
     * @param context activity
     * @return 登录的数据信息
     */
    public EsdkLoginAuthEntity getLoginInfo(Context context) {
        LogUtil.i(TAG, "getLoginInfo: Called!");
        // Returns null when the context is null, the entry is missing or blanked, or the decoded
        // text is empty. Otherwise it returns whatever GsonUtil.fromJson produces.
        EsdkLoginAuthEntity msg = null;
        if (context == null) {
            return null;
        }

        String resultBase64 = SPUtil.getString(context, FILE_NAME, LOGIN_AUTH);
        // An empty string is what the clearing calls write, so here it means there is no stored
        // login.
        if (TextUtils.isEmpty(resultBase64)) {
            return null;
        }

        String resultStr = new String(Base64.decode(resultBase64, Base64.DEFAULT), Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }

        msg = GsonUtil.fromJson(resultStr, EsdkLoginAuthEntity.class);
        return msg;
    }

    /**
     * 获取登录结果
     *
     * @param context context
     * @return 登录结果
     */
    public EsdkLoginResult getLoginResult(Context context) {
        LogUtil.i(TAG, "getLoginResult: Called!");
        // This follows the same decode path as getLoginInfo, but reads the entry written by the
        // login and changeAccount success callbacks.
        EsdkLoginResult msg = null;
        if (context == null) {
            return null;
        }

        String resultBase64 = SPUtil.getString(context, FILE_NAME, LOGIN_RESULT);
        if (TextUtils.isEmpty(resultBase64)) {
            return null;
        }

        String resultStr = new String(Base64.decode(resultBase64, Base64.DEFAULT), Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }

        msg = GsonUtil.fromJson(resultStr, EsdkLoginResult.class);
        return msg;
    }
}
