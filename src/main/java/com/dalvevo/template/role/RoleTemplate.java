/*
 * Coordinates a game role's lifecycle (creation, login, upgrade, custom events and logout) across
 * two IRole handlers. One is a tracking role from TrackFactory; the other is a region-specific
 * role whose factory is chosen from the configured region. Each public entry point sends the event
 * to the tracking role first and the region role second, creating either on demand if init has not
 * run. The current role is kept in shared preferences as Base64-encoded JSON, so logout and event
 * can act without being handed the role again. Login also notifies EsdkPush, counts logins,
 * initialises PayTemplate and shows the recommend and pre-registration dialogs.
 */
package com.dalvevo.template.role;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.PreRegistrationDialog;
import com.dalvevo.common.feature.web.RecommendDialog;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pay.PayTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.role.factory.AeFactory;
import com.dalvevo.template.role.factory.CnRoleFactory;
import com.dalvevo.template.role.factory.DefaultFactory;
import com.dalvevo.template.role.factory.KrFactory;
import com.dalvevo.template.role.factory.TrackFactory;
import com.dalvevo.template.role.factory.TwFactory;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.nio.charset.Charset;

public class RoleTemplate {

    private String TAG = RoleTemplate.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and reused afterwards; all role state below
     * lives on this single instance.
     */
    private static RoleTemplate mRoleTemplate;

    private static final String FILE_NAME = "esdk.db";
    /**
     * Preference keys in esdk.db, passed through StringUtil.mix. ROLE_INFO holds the saved role
     * and LOGIN_TIMES holds the login counter.
     */
    private static final String ROLE_INFO = StringUtil.mix("RoleInfo");
    private static final String LOGIN_TIMES = StringUtil.mix("LoginTimes");

    /**
     * Region-specific handler built through create(); it stays null until init or the first role
     * call.
     */
    private IRole mFunctionRole;

    /**
     * Tracking handler from TrackFactory; it receives each event before mFunctionRole does.
     */
    private IRole mTrackRole;

    private RoleTemplate() {
    }

    public static RoleTemplate getInstance() {
        if (mRoleTemplate == null) {
            mRoleTemplate = new RoleTemplate();
        }
        return mRoleTemplate;
    }

    public void init(Activity activity) {
        // Clears any role saved in an earlier session. Until createdRole, login, upgrade or event
        // saves a role again, logout and event with a null role return early.
        SPUtil.putString(activity, FILE_NAME, ROLE_INFO, "");
        mTrackRole = new TrackFactory().getFunctionRole();
        mTrackRole.init(activity);
        // The factory is resolved only while mFunctionRole is null, so a region change takes
        // effect only when init runs again.
        mFunctionRole = create(activity).getFunctionRole();
        mFunctionRole.init(activity);
    }

    /**
     * Checks run in a fixed order and the first match wins. TW or QTW gives TwFactory, and a
     * region in EsdkRegion.AE gives AeFactory. Next come a region that the string "CN" contains,
     * then one that "KR" or "COC" contains. Anything else, or anything thrown along the way, falls
     * back to DefaultFactory; for example, region "QTW" yields TwFactory.
     */
    private IRoleFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            /* 获取地域信息 */
            String region = ConfigUtil.getRegion(context);

            if ("TW".equals(region) || "QTW".equals(region)) {
                // Calling the region entrance's version() loads that module's class. If that class
                // is absent at runtime, this throws NoClassDefFoundError, which is caught below.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwFactory();
            }

            if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AeFactory();
            }

            if ("CN".contains(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnRoleFactory();
            }

            if ("KR".contains(region) || "COC".contains(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrFactory();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }

        return new DefaultFactory();
    }

    /**
     * 创建角色
     *
     * @param roleEntity 角色实体
     */
    public void createdRole(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "createdRole: Called!");
        LogUtil.i(TAG, "createdRole roleEntity: " + GsonUtil.getGson().toJson(roleEntity));
        // Saved before the handlers are called, so the stored role already matches this entity
        // when they run.
        this.saveRoleInfo(activity, roleEntity);
        // This lazy creation covers calls made before init; the same pattern repeats in every
        // entry point.
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        // Role creation is reported to both handlers as an event named createdRole, not through a
        // dedicated IRole method.
        mTrackRole.event(activity, roleEntity, "createdRole");
        if (mFunctionRole == null) {
            mFunctionRole = create(activity).getFunctionRole();
        }
        mFunctionRole.event(activity, roleEntity, "createdRole");
    }

    /**
     * 角色登录
     *
     * @param activity   上下文
     * @param roleEntity 角色实体
     */
    public void login(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "login: Called!");
        LogUtil.i(TAG, "login roleEntity: " + GsonUtil.getGson().toJson(roleEntity));
        this.saveRoleInfo(activity, roleEntity);
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.login(activity, roleEntity);
        if (mFunctionRole == null) {
            mFunctionRole = create(activity).getFunctionRole();
        }
        mFunctionRole.login(activity, roleEntity);

        // Push registration needs both the account login info and the role, and is skipped if
        // either is null; the rest of login still runs. The login counter is then increased before
        // the two dialogs, so both see a count that already includes this login.
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo != null && roleEntity != null) {
            EsdkPush.roleLogin(activity, loginInfo.getUserId(), roleEntity.getServerCode(), roleEntity.getRoleId());
        }

        /* 累计登录次数 */
        addLoginTimes(activity);

        /* 初始化支付对象 */
        PayTemplate.getInstance().init(activity);

        /* 直接展示推荐弹窗 */
        recommendDialog(activity, roleEntity);

        /* 展示预注册弹窗 */
        preRegisterDialog(activity, roleEntity);
    }

    /**
     * 角色退出
     *
     * @param activity 上下文
     */
    public void logout(Activity activity) {
        LogUtil.i(TAG, "logout: Called!");
        // Logout works from the saved role, not a parameter. If none is saved, for example right
        // after init, nothing is reported and nothing is cleared.
        EsdkRoleEntity roleEntity = getRoleInfo(activity);
        if (roleEntity == null) {
            return;
        }
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.logout(activity, roleEntity);
        if (mFunctionRole == null) {
            mFunctionRole = create(activity).getFunctionRole();
        }
        // Role info is cleared only after both handlers have received the logout.
        mFunctionRole.logout(activity, roleEntity);
        /* sdk逻辑：清除角色信息 */
        this.cleanRoleInfo(activity);
    }

    /**
     * 角色升级
     *
     * @param activity   上下文
     * @param roleEntity 角色实体
     */
    public void upgrade(Activity activity, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "upgrade: Called!");
        LogUtil.i(TAG, "upgrade: roleEntity : " + roleEntity);
        // Unlike event, upgrade does not fall back to the saved role when given null.
        if (roleEntity == null) {
            LogUtil.w(TAG, "upgrade: roleEntity is null");
            return;
        }
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.upgrade(activity, roleEntity);
        if (mFunctionRole == null) {
            mFunctionRole = create(activity).getFunctionRole();
        }
        mFunctionRole.upgrade(activity, roleEntity);
        // Saved after both handlers run, unlike in login and createdRole. The saved copy then
        // carries the upgraded values for later logout or event calls.
        this.saveRoleInfo(activity, roleEntity);

        /* 展示推荐弹窗 */
        recommendDialog(activity, roleEntity);
    }

    /**
     * 数据上报接口
     *
     * @param activity 上下文
     * @param eventKey 事件key
     */
    public void event(Activity activity, EsdkRoleEntity roleEntity, String eventKey) {
        LogUtil.i(TAG, "event: Called!");
        LogUtil.i(TAG, "event: roleEntity : " + roleEntity);
        LogUtil.i(TAG, "event: " + eventKey);
        // A null role means "use the saved one"; a non-null role replaces the saved one, so later
        // event(null) calls report with it.
        if (roleEntity == null) {
            roleEntity = getRoleInfo(activity);
        } else {
            this.saveRoleInfo(activity, roleEntity);
        }
        // Still null means no role has been saved since init or the last logout, so the event is
        // dropped after the warning.
        if (roleEntity == null) {
            LogUtil.w(TAG, "upgrade: should be called after role login!");
            return;
        }
        if (mTrackRole == null) {
            mTrackRole = new TrackFactory().getFunctionRole();
        }
        mTrackRole.event(activity, roleEntity, eventKey);
        if (mFunctionRole == null) {
            mFunctionRole = create(activity).getFunctionRole();
        }
        mFunctionRole.event(activity, roleEntity, eventKey);
    }

    /**
     * 保存角色信息
     *
     * @param context    上下文
     * @param roleEntity 角色信息
     */
    private void saveRoleInfo(Context context, EsdkRoleEntity roleEntity) {
        LogUtil.i(TAG, "saveRoleInfo: Called!");
        String json = GsonUtil.getGson().toJson(roleEntity);
        // Stored as Base64 of the UTF-8 JSON; getRoleInfo reverses these steps with the same flag
        // and charset.
        String base64Json = Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        SPUtil.putString(context, FILE_NAME, ROLE_INFO, base64Json);
    }

    /**
     * 清理角色信息
     *
     * @param context 上下文
     */
    public void cleanRoleInfo(Context context) {
        LogUtil.i(TAG, "cleanRoleInfo: Called!");
        // getRoleInfo treats an empty stored string as "no role".
        SPUtil.putString(context, FILE_NAME, ROLE_INFO, "");
    }

    /**
     * 获取角色信息
     *
     * @param context 上下文
     * @return 角色信息
     */
    public EsdkRoleEntity getRoleInfo(Context context) {
        LogUtil.i(TAG, "getRoleInfo: Called!");
        // Returns null for a null context, an empty stored value or empty decoded JSON. Otherwise
        // it returns what GsonUtil builds from the decoded JSON.
        if (context == null) {
            return null;
        }
        String roleInfoBase64 = SPUtil.getString(context, FILE_NAME, ROLE_INFO);
        if (TextUtils.isEmpty(roleInfoBase64)) {
            return null;
        }
        String json = new String(Base64.decode(roleInfoBase64, Base64.DEFAULT), Charset.forName("UTF-8"));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, EsdkRoleEntity.class);
    }

    /**
     * 累计登陆次数
     *
     * @param context 上下文
     */
    private void addLoginTimes(Context context) {
        // Read, add one, write back: a stored count of 3 becomes 4. login calls this once per
        // call.
        int times = this.getLoginTimes(context) + 1;
        LogUtil.d(TAG, "LoginTimes: " + times);
        SPUtil.putInt(context, FILE_NAME, LOGIN_TIMES, times);
    }

    /**
     * 获取登陆次数
     *
     * @param context 上下文
     * @return 登陆次数
     */
    private int getLoginTimes(Context context) {
        // Read by both dialogs; when called from login, this already includes the current login.
        return SPUtil.getInt(context, FILE_NAME, LOGIN_TIMES);
    }

    /**
     * 展示推荐弹窗
     *
     * @param activity   上下文
     * @param roleEntity 角色信息
     */
    private void recommendDialog(final Activity activity, EsdkRoleEntity roleEntity) {
        // Login fields and role fields are each copied only when their source is non-null, so a
        // missing login leaves user id, sign and login time unset on the bean.
        UserRoleBean userRoleBean = new UserRoleBean();
        /* 获取登录信息 */
        EsdkLoginAuthEntity entity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (entity != null) {
            userRoleBean.setUserId(entity.getUserId());
            userRoleBean.setLoginSign(entity.getSign());
            userRoleBean.setLoginTime(entity.getTimestamp());
        }
        if (roleEntity != null) {
            userRoleBean.setServerCode(roleEntity.getServerCode());
            userRoleBean.setServerName(roleEntity.getServerName());
            userRoleBean.setRoleId(roleEntity.getRoleId());
            userRoleBean.setRoleName(roleEntity.getRoleName());
            userRoleBean.setRoleLevel(roleEntity.getRoleLevel());
            userRoleBean.setVipLevel(roleEntity.getVipLevel());
        }
        // The close callback only logs; nothing else here reacts to the dialog.
        RecommendDialog.showByRole(activity, userRoleBean, this.getLoginTimes(activity), new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "recommendDialog onClose");
            }
        });
    }

    /**
     * 展示预注册弹窗
     *
     * @param activity   上下文
     * @param roleEntity 角色信息
     */
    private void preRegisterDialog(final Activity activity, EsdkRoleEntity roleEntity) {
        // Builds the same UserRoleBean as recommendDialog. Unlike recommendDialog, it is reached
        // only from login and passes no close callback.
        UserRoleBean userRoleBean = new UserRoleBean();
        /* 获取登录信息 */
        EsdkLoginAuthEntity entity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (entity != null) {
            userRoleBean.setUserId(entity.getUserId());
            userRoleBean.setLoginSign(entity.getSign());
            userRoleBean.setLoginTime(entity.getTimestamp());
        }
        if (roleEntity != null) {
            userRoleBean.setServerCode(roleEntity.getServerCode());
            userRoleBean.setServerName(roleEntity.getServerName());
            userRoleBean.setRoleId(roleEntity.getRoleId());
            userRoleBean.setRoleName(roleEntity.getRoleName());
            userRoleBean.setRoleLevel(roleEntity.getRoleLevel());
            userRoleBean.setVipLevel(roleEntity.getVipLevel());
        }
        PreRegistrationDialog.show(activity, userRoleBean, this.getLoginTimes(activity));
    }
}
