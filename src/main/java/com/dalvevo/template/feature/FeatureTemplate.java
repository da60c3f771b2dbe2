/*
 * Static entry point for game-facing features. Each method logs the call and then hands off to a
 * feature template, a regional entrance or a third-party proxy; the class keeps no state of its
 * own. cafeView and openNaverGameHome read the current login from the AccountTemplate singleton,
 * and openNaverGameHome also reads the role from RoleTemplate, so their results depend on login
 * and role data already being stored there. track turns a Bundle into an EventEntity, pulling
 * user, server and role keys out into dedicated fields. Splash and hot-update calls convert Esdk
 * entities into the internal types before delegating.
 */
package com.dalvevo.template.feature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.cn.update.bean.QueryDataBean;
import com.dalvevo.cn.update.callback.QueryDataCallback;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.splash.SplashHelper;
import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.track.EventEntity;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.kr.navergame.callback.NaverGameHomeCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.contract.EsdkNaverGameHomeCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.contract.EsdkSplashEntity;
import com.dalvevo.template.feature.cs.CustomerServiceTemplate;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.exit.ExitGameTemplate;
import com.dalvevo.template.feature.live.LiveTemplate;
import com.dalvevo.template.feature.manage.AccountManageTemplate;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.qr.ScanTemplate;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.feature.track.PerformanceAnalysis;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.third.CafeProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.List;

public class FeatureTemplate {
    private static final String TAG = FeatureTemplate.class.getSimpleName();

    /**
     * 设置全局回调对象
     *
     * @param activity        当前活动
     * @param globalCallback 全局回调对象
     */
    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity globalCallback) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        // The same global callback entity is handed to both the exit and the live templates; no
        // other feature receives it here.
        ExitGameTemplate.setGlobalCallback(activity,globalCallback);
        LiveTemplate.setGlobalCallback(activity,globalCallback);
    }

    /**
     * 设置语言
     *
     * @param activity     当前活动
     * @param languageEnum 语言枚举类
     */
    public static void setLanguage(Activity activity, EsdkLanguageEnum languageEnum) {
        LogUtil.i(TAG, "setLanguage: Called!");
        // A null languageEnum throws a NullPointerException at this point, before anything is
        // stored or pushed.
        LogUtil.i(TAG, "setLanguage language: " + languageEnum.getLanguageCode());
        ConfigUtil.setSdkLanguage(activity, languageEnum.getLanguageCode());
        // The language is saved to the SDK config first, and only then is the push module told
        // that the language has changed.
        EsdkPush.changeLanguage(activity);
    }

    /**
     * 客服调用接口
     *
     * @param activity 当前活动
     * @param vipLevel 玩家等级
     */
    public static void customerService(Activity activity, String vipLevel) {
        LogUtil.i(TAG, "customerService: Called!");
        LogUtil.i(TAG, "customerService vipLevel: " + vipLevel);
        CustomerServiceTemplate.customerService(activity, vipLevel);
    }

    /**
     * 调用SDK的退出接口
     *
     * @param activity 当前活动
     */
    public static void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        // The caller's callback is wrapped so that each outcome is logged before it is forwarded;
        // it is only dereferenced once the exit template reports onExit or onCancel.
        ExitGameTemplate.exitGame(activity, new EsdkExitGameCallback() {
            @Override
            public void onExit() {
                LogUtil.i(TAG, "exitGame->onExit: Called!");
                callback.onExit();
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "exitGame->onCancel: Called!");
                callback.onCancel();
            }
        });
    }

    /**
     * 弹框评价
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void review(Activity activity, EsdkReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // The review callback has only onComplete, so the caller gets no separate failure signal,
        // and a null callback is allowed.
        GoogleProxy.review(activity, new GoogleContract.ReviewCallback() {
            @Override
            public void onComplete() {
                LogUtil.i(TAG, "review onComplete: Called!");
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 社区(粉丝)跳转
     *
     * @param activity 当前活动
     */
    public static void cafeView(Activity activity) {
        LogUtil.i(TAG, "cafeView: Called!");
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        // When there is no login info the cafe still opens, with an empty user id.
        String userId = loginAuthEntity == null ? "" : loginAuthEntity.getUserId();

        CafeProxy.cafeHome(activity, userId);
    }

    /**
     * 玩家用户中心界面
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        AccountManageTemplate.userCenter(activity, callback);
    }

    /**
     * 查询继承码
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        AccountManageTemplate.getInheritCode(activity, callback);
    }

    /**
     * 用户中心解绑账号
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        AccountManageTemplate.unbindAccount(activity, callback);
    }

    /**
     * 用于事件监控,统计用户行为模型
     *
     * @param activity  当前活动
     * @param channel   渠道
     * @param eventName 事件名称
     * @param data      所需要的参数
     */
    public static void track(Activity activity, int channel, String eventName, Bundle data) {
        LogUtil.i(TAG, "track: Called!");
        // Returns silently when the activity is null or the event name is null or empty, so
        // nothing is tracked and no error is raised.
        if (activity == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        EventEntity.Builder builder = new EventEntity.Builder(eventName);
        // A channel of zero or less leaves the builder's own default channel unchanged.
        if (channel > 0) {
            builder.setTrackChannel(channel);
        }

        if (data != null) {
            try {
                // Recognised keys are copied into dedicated builder fields and removed from the
                // caller's Bundle itself. Example: {userId:u1, serverCode:s1, serverName:S, lv:5}
                // leaves only {lv:5} to be sent as params.
                if (data.containsKey("userId")) {
                    builder.setUserId(data.getString("userId"));
                    data.remove("userId");
                }
                if (data.containsKey("serverCode")) {
                    // Only the presence of serverCode triggers this branch; if serverName is
                    // absent, getString returns null for it. The roleId branch handles roleName
                    // and roleLevel the same way.
                    builder.setServerInfo(data.getString("serverCode"),
                            data.getString("serverName"));
                    data.remove("serverCode");
                    data.remove("serverName");
                }
                if (data.containsKey("roleId")) {
                    builder.setRoleInfo(data.getString("roleId"),
                            data.getString("roleName"),
                            data.getString("roleLevel"));
                    data.remove("roleId");
                    data.remove("roleName");
                    data.remove("roleLevel");
                }
            } catch (Exception e) {
                // If an exception happens partway through, extraction stops and any keys not yet
                // handled stay in the Bundle, ending up among the params.
                LogUtil.w(TAG, "track: " + e.getMessage(), e);
            }

            // The remaining Bundle becomes the event params; with null data no params are set, but
            // the event is still sent.
            builder.setParams(data);
        }

        EventTrack.track(activity, builder.build());
    }

//============================闪屏============================

    /**
     * 初始化闪屏信息
     *
     * @param esdkSplashInfo 闪屏实体对象
     */
    public static void initSplash(EsdkSplashEntity esdkSplashInfo) {
        LogUtil.i(TAG, "initSplash: Called!");
        // A null splash entity is ignored, and nothing reaches SplashHelper.
        if (esdkSplashInfo == null) {
            return;
        }

        SplashHelper.getInstance().initSplash(esdkSplashInfo.toSplashEntity());
    }

    /**
     * 开始闪屏
     *
     * @param activity           Activity(Required)
     * @param esdkSplashInfo     闪屏实体对象
     * @param esdkSplashCallBack 闪屏回调接口
     */
    public static void startSplash(Activity activity, EsdkSplashEntity esdkSplashInfo,
                                          EsdkSplashCallback esdkSplashCallBack) {
        LogUtil.i(TAG, "startSplash: Called!");
        // If any argument is null the method returns without a callback, so a caller waiting for
        // onEndSplash is never notified.
        if (activity == null || esdkSplashInfo == null || esdkSplashCallBack == null) {
            return;
        }

        // The Esdk entity is converted to the internal splash entity, and the start and end events
        // are forwarded one to one.
        SplashHelper.getInstance().startSplash(activity, esdkSplashInfo.toSplashEntity(), new SplashCallBack() {
            @Override
            public void onStartSplash() {
                if (esdkSplashCallBack != null) {
                    esdkSplashCallBack.onStartSplash();
                }
            }

            @Override
            public void onEndSplash() {
                if (esdkSplashCallBack != null) {
                    esdkSplashCallBack.onEndSplash();
                }
            }
        });
    }

//============================热更============================

    /**
     * 查询更新
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void queryGameData(Activity activity, EsdkQueryGameDataCallback callback) {
        LogUtil.i(TAG, "QueryGameData: Called!");
        // With a null activity or callback no query is made, and onFail is not called either.
        if (activity == null || callback == null) {
            return;
        }

        CnEntrance.queryGameData(activity, new QueryDataCallback() {
            public void result(List<QueryDataBean> downloadList, List<QueryDataBean> apkList) {
                // Both lists go through the same converter; the caller receives the download list
                // first and the APK list second.
                callback.result(EsdkQueryGameDataEntity.toEsdkDownloadEntity(downloadList),
                        EsdkQueryGameDataEntity.toEsdkDownloadEntity(apkList));
            }

            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * 结束整个更新流程
     *
     * @param activity       当前活动
     * @param esdkDownloadInfo 下载信息
     */
    public static void finishGameDataState(Activity activity, EsdkFinishGameDataEntity esdkDownloadInfo) {
        LogUtil.i(TAG, "finishGameData: Called!");
        if (activity == null || esdkDownloadInfo == null) {
            return;
        }

        // The path list, the MD5 list and the downloaded size are read from the entity and passed
        // to the entrance as separate arguments.
        CnEntrance.finishGameData(activity, esdkDownloadInfo.getFinishPathList(),
                esdkDownloadInfo.getFinishMd5List(), esdkDownloadInfo.getHasDownloadFileSize());
    }

    /**
     * ESDK的性能分析接口
     *
     * @param context   当前活动
     * @param eventName 性能分析参数
     */
    public static void performanceAnalysis(Context context, String eventName) {
        LogUtil.i(TAG, "performanceAnalysis: Called!");
        PerformanceAnalysis.track(context, eventName);
    }

    /**
     * 打开二维码扫描界面
     *
     * @param activity 当前活动
     * @param callback 回调
     */
    public static void openScan(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        ScanTemplate.openScan(activity, callback);
    }

    /**
     * 启动直播
     *
     * @param activity 当前活动
     * @param entity   直播所必要的信息
     */
    public static void startLive(Activity activity, EsdkLiveEntity entity) {
        LogUtil.i(TAG, "startLive: Called!");
        LiveTemplate.startLive(activity, entity);
    }

    /**
     * 打开Naver Game首页
     */
    public static void openNaverGameHome(final Activity activity, final EsdkNaverGameHomeCallback callback) {
        LogUtil.i(TAG, "openNaverGameHome: Called!");
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
        // Both login info and role info must exist; otherwise the method logs and returns without
        // calling the callback.
        if (loginAuthEntity == null || roleInfo == null) {
            LogUtil.w(TAG, "manage: finish login(role login) step before manage in kr!");
            return;
        }

        UserRoleBean userRoleBean = new UserRoleBean();
        userRoleBean.setUserId(loginAuthEntity.getUserId());
        userRoleBean.setLoginSign(loginAuthEntity.getSign());
        userRoleBean.setLoginTime(loginAuthEntity.getTimestamp());
        // The login type is optional: if there is no login result, that field is left unset while
        // every other field is still filled in.
        EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
        if (loginResult != null) {
            userRoleBean.setLoginType(loginResult.getLoginType());
        }
        // The server, role and VIP fields all come from the stored role entity, not from the
        // login.
        userRoleBean.setServerCode(roleInfo.getServerCode());
        userRoleBean.setServerName(roleInfo.getServerName());
        userRoleBean.setRoleId(roleInfo.getRoleId());
        userRoleBean.setRoleName(roleInfo.getRoleName());
        userRoleBean.setRoleLevel(roleInfo.getRoleLevel());
        userRoleBean.setVipLevel(roleInfo.getVipLevel());
        KrEntrance.openHome(activity, userRoleBean, new NaverGameHomeCallback() {
            public void onCallMenuCode(String menuCode) {
                // Each menu code reported by the home page is forwarded unchanged to the caller.
                callback.onCallMenuCode(menuCode);
            }
        });
    }

    /**
     * 打开Naver Game的Sorry页面
     */
    public static void openNaverGameSorry(Activity activity) {
        LogUtil.i(TAG, "openNaverGameSorry: Called!");
        // Unlike openNaverGameHome, this call and the board and feed calls below need no login or
        // role data and pass their arguments straight through.
        KrEntrance.openSorry(activity);
    }

    /**
     * 打开Naver Game的论坛
     */
    public static void openNaverGameBoard(Activity activity, int boardId) {
        LogUtil.i(TAG, "openNaverGameBoard: Called!");
        KrEntrance.openBoard(activity, boardId);
    }

    /**
     * 打开Naver Game的动态详情
     */
    public static void openNaverGameFeed(Activity activity, String feedId) {
        LogUtil.i(TAG, "openNaverGameFeed: Called!");
        KrEntrance.openFeed(activity, feedId);
    }

    /**
     * 加入群组接口
     *
     * @param context 当前活动
     */
    public static void joinGroup(Activity context) {
        LogUtil.i(TAG, "joinGroup: Called!");
        // The activity is passed directly to the Cn entrance, with no null check or login check
        // made here.
        CnEntrance.joinGroup(context);
    }
}
