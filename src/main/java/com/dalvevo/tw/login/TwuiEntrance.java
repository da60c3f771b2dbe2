/*
 * Runs the login flow and its dialogs through static methods that share one stored LoginListener.
 * login saves the listener and checks for an announcement. checkActivationCode then stores the
 * server's activation state. showNoticeThenProtocol applies the login switches and may show the
 * game notice, and showProtocolThenLogin either asks the user to agree to the terms or opens
 * LoginActivity directly. The login screens call loginSucceed and loginCancel to save or clear
 * session data and report to the listener. setLoginInfo, logout and the getters read and write the
 * saved login data. Because the listener is static, each login call replaces the one from the call
 * before.
 */
package com.dalvevo.tw.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.common.login.AnnouncementHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginAuthBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.ConfigCallback;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.common.manage.bean.Login;
import com.dalvevo.common.manage.bean.Notice;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.tw.login.bean.VipMessageEntity;
import com.dalvevo.tw.login.callback.LoginAnnouncementCallback;
import com.dalvevo.tw.login.dialog.AnnouncementDialog;
import com.dalvevo.tw.login.dialog.LoginAnnouncementDialog;
import com.dalvevo.tw.login.dialog.ManageDialog;
import com.dalvevo.tw.login.dialog.MessageDialog;
import com.dalvevo.tw.login.dialog.ProtocolDialog;
import com.dalvevo.tw.login.dialog.VipDialog;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.ActivationHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.HomeViewManager;
import com.dalvevo.tw.login.helper.InitializationHelper;
import com.dalvevo.tw.login.helper.SpUtil;
import com.dalvevo.tw.login.helper.TwUiHelper;
import com.dalvevo.tw.scan.ScanActivity;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class TwuiEntrance {
    /**
     * Set by each login call and read by loginSucceed and loginCancel; before the first login it
     * is null, and those calls then report to no one.
     */
    private static LoginListener mLoginListener;
    public static final String VERSION_CODE = "6.2.4";
    /**
     * Preference key that becomes true once the user agrees to the terms; after that,
     * showProtocolThenLogin skips the terms dialog on later logins.
     */
    private static final String PROTOCOL_DIALOG_DISPLAY = "PROTOCOL_DIALOG_DISPLAY";

    public static void init(Activity activity) {
        // 初始化一些switch数据
        InitializationHelper.initSwitchData(activity);
    }

    /**
     * 登录入口
     */
    public static void login(final Activity activity, LoginListener loginListener) {
        mLoginListener = loginListener;
        // Every result ends in checkActivationCode: at once when login is allowed or the check
        // fails, or through the announcement dialog's callbacks.
        AnnouncementHelper.checkAnnouncement(activity, new AnnouncementHelper.AnnouncementCallback() {
            @Override
            public void onAnnouncement(AnnouncementBean bean) {
                showAnnouncementDialog(activity, bean);
            }

            @Override
            public void onAllowLogin() {
                checkActivationCode(activity);
            }

            @Override
            public void onFailed() {
                checkActivationCode(activity);
            }
        });
    }

    /**
     * Applies the login switches, then shows the game notice if there is one, and
     * moves to showProtocolThenLogin only after that dialog is cancelled.
     */
    private static void showNoticeThenProtocol(Activity activity) {
        Login login = AppInfo.getConfig(activity, "login", Login.class);
        // When the login block is absent, the auto-login popup setting and the login switches are
        // both left as they were.
        if(login != null){
            DataHelper.saveAutoLoginPopup(activity,login.getAutoLoginPopup());

            HomeViewManager.handleLoginSwitch(activity,login);
        }
        // 检测资源中是否存在 游戏公告地址 gameUrl
        Notice notice = AppInfo.getConfig(activity, "notice", Notice.class);
        // A notice block with an empty gameUrl counts as no notice, and the flow goes straight to
        // the terms step.
        if (notice != null && !TextUtils.isEmpty(notice.getGameUrl())) {
            AnnouncementDialog announcementDialog = new AnnouncementDialog(activity, notice.getGameUrl());
            // Only the cancel event moves on to showProtocolThenLogin; if the dialog closes in some other way,
            // login does not go on.
            announcementDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    showProtocolThenLogin(activity);
                }
            });
            announcementDialog.show();
        } else { // 不存在公告网址;跳转登录界面
            showProtocolThenLogin(activity);
        }
    }

    private static void showProtocolThenLogin(final Activity activity) {
        final boolean protocolDialogDisplay = SpUtil.getBoolean(activity, PROTOCOL_DIALOG_DISPLAY);
        // 检测资源中用户协议网址是否存在；
        final String protocolUrl;
        final AdvertisingAudit advertisingAudit = AppInfo.getConfig(activity, "advertisingAudit", AdvertisingAudit.class);
        if(advertisingAudit != null){
            protocolUrl = advertisingAudit.getTermsLink();
        } else {
            protocolUrl = null;
        }
        // The terms link is taken in this order: the audit config's termsLink, then the "useterms"
        // domain value, then a built-in address. So protocolUrl2 is never empty when it is checked
        // below.
        String protocolUrl2 = TextUtils.isEmpty(protocolUrl) ? DomainHelper.getDomainValue(activity, "useterms") : protocolUrl;
        protocolUrl2 = TextUtils.isEmpty(protocolUrl2) ? "https://sdk-download.publisher.example/policy/service.html" : protocolUrl2;
        // The terms dialog appears until the user agrees once; after that, LoginActivity opens
        // directly.
        if (protocolDialogDisplay == false && !TextUtils.isEmpty(protocolUrl2)) {
            final ProtocolDialog protocolDialog = new ProtocolDialog(activity, protocolUrl2, new ProtocolDialog.CallBack() {
                @Override
                public void onAgree() {
                    // Agreement is saved before the login screen opens, so later logins skip this
                    // dialog.
                    SpUtil.saveBoolean(activity, PROTOCOL_DIALOG_DISPLAY, true);
                    Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void onDisagree() {
                    // Disagreeing does not end login: a second dialog asks again, and only a
                    // refusal there cancels.
                    showProtocolDialog(activity);
                }

                @Override
                public void onCancel() {
                    loginCancel(activity);
                }
            });
            // If the activity is no longer alive, the dialog is not shown and the flow stops
            // without any callback to the listener.
            if (TwUiHelper.isActivityAlive(activity)) {
                protocolDialog.show();
            }
        }else {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 显示公告弹窗
     */
    private static void showAnnouncementDialog(final Activity context, AnnouncementBean bean) {
        // Both callbacks go on to the activation check, so closing the announcement and being
        // allowed to log in lead to the same next step.
        LoginAnnouncementCallback dialogCallback = new LoginAnnouncementCallback() {
            @Override
            public void onFinish() {
                checkActivationCode(context);
            }

            @Override
            public void onAllowLogin() {
                checkActivationCode(context);
            }
        };
        LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(context, bean, dialogCallback);
        loginAnnouncementDialog.show();
    }

    /**
     * 是否需要验证激活码
     */
    private static void checkActivationCode(final Activity activity) {
        // The activation state comes from a server code. Any code not listed is treated as
        // unknown, and showNoticeThenProtocol runs whatever the result.
        DomainHelper.qxdlSwitch(activity, new ConfigCallback() {
            @Override
            public void result(String data) {
                LogUtil.i("data", "result: " + data);
                if ("eaa082".equals(data)) { // 已激活
                    ActivationHelper.alreadyActivation(activity);
                } else if ("eaa084".equals(data)) { // 未知
                    ActivationHelper.setActivationUnknow(activity);
                } else if ("eaa083".equals(data)) { // 未验证
                    ActivationHelper.setActivationUnverified(activity);
                } else {
                    ActivationHelper.setActivationUnknow(activity);
                }
                // Runs for every result, after the activation state has been stored, so the
                // screens opened later can read it.
                showNoticeThenProtocol(activity);
            }
        });

    }

    /**
     * 显示用户协议
     */
    private static void showProtocolDialog(final Context context) {
        // Second chance after a first refusal. Agreeing here has the same effect as agreeing in
        // the protocol dialog, while disagreeing or cancelling ends the login through loginCancel.
        new MessageDialog(context, new MessageDialog.CallBack() {
            @Override
            public void onAgree() {
                SpUtil.saveBoolean(context, PROTOCOL_DIALOG_DISPLAY, true);
                Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onDisagree() {
                loginCancel(context);
            }

            @Override
            public void onCancel() {
                loginCancel(context);
            }
        }).show();
    }

    /**
     * 登录成功回调
     */
    public static void loginSucceed(Context context, final LoginResultBean loginResultEntity) {
        // The token is stored before the listener runs, and it is stored even when no listener is
        // set.
        DataHelper.saveSessionToken(context, loginResultEntity.getSessionToken());
        if (mLoginListener != null) {
            mLoginListener.onSuccess(loginResultEntity);
        }
    }

    /**
     * 登录取消回调
     */
    public static void loginCancel(Context context) {
        // The cached auto-login data is dropped on every cancel, whether or not a listener is set.
        DataHelper.clearAutoLoginInfo(context);
        if (mLoginListener != null) {
            mLoginListener.onCancel();
        }
    }

    /**
     * 提供接口给外部 保存登录信息 方便 自动登录
     */
    public static void setLoginInfo(final Activity context, final LoginAuthBean loginAuthEntity) {
        if (context == null) {
            return;
        }
        // The data is saved even when loginAuthEntity is null; only the VIP tips request below
        // needs a non-null entity.
        DataHelper.saveAutoLoginInfo(context, loginAuthEntity);
        if (loginAuthEntity != null) {
            PlatformHelper.getTipsMessage(context, loginAuthEntity.getUserId(), loginAuthEntity.getTimestamp(), loginAuthEntity.getSign(), new PlatformCallback.TipsMessageCallback() {
                @Override
                public void onSuccess(String body) {
                    // The reply can arrive after the activity has closed; in that case no dialog
                    // is shown.
                    if (context.isFinishing()) {
                        return;
                    }
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    VipMessageEntity vipMessageEntity = GsonUtil.fromJson(body, VipMessageEntity.class);
                    // The flow continues only for code "e1000" with data present. imgFlag then
                    // decides whether the image list or the tips list must be non-empty for the
                    // VIP dialog to show. For example, imgFlag true with an empty image list only
                    // logs a warning.
                    if (vipMessageEntity != null && "e1000".equals(vipMessageEntity.getCode()) && vipMessageEntity.getData() != null) {
                        if (vipMessageEntity.getData().isImgFlag()) {
                            if (vipMessageEntity.getData().getImage() != null && !vipMessageEntity.getData().getImage().isEmpty()) {
                                showVipDialog(context, vipMessageEntity, loginAuthEntity.getUserId(), loginAuthEntity.getSign(), loginAuthEntity.getTimestamp());
                            } else {
                                LogUtil.w("VIP信息图片集合为空");
                            }
                        } else {
                            if (vipMessageEntity.getData().getTips() != null && !vipMessageEntity.getData().getTips().isEmpty()) {
                                showVipDialog(context, vipMessageEntity, loginAuthEntity.getUserId(), loginAuthEntity.getSign(), loginAuthEntity.getTimestamp());
                            } else {
                                LogUtil.w("VIP文本内容集合为空");
                            }
                        }
                    }
                }

                @Override
                public void onError() {
                    LogUtil.w("获取会员tips信息失败");
                }
            });
        }
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Same as the two-argument logout with no listener.
        logout(context, null);
    }

    public static void logout(Context context, LogoutListener logoutListener) {
        // Clears the local auto-login data first, then the Google and Facebook sessions, and tells
        // the listener last.
        DataHelper.clearAutoLoginInfo(context);
        GoogleProxy.logout(context); // 谷歌退出登录
        FacebookProxy.logout(context); // facebook退出登录
        if (logoutListener != null) {
            logoutListener.afterLogout();
        }
    }

    /**
     * 账号管理
     */
    public static void startAccountManager(Activity context, ManageListener manageListener) {
        // A null activity is ignored without any report, so no dialog opens and the listener is
        // never called.
        if (context == null) {
            return;
        }
        ManageDialog manageDialog = new ManageDialog(context, manageListener);
        manageDialog.show();
    }

    /**
     * 显示VIP
     */
    private static void showVipDialog(final Activity context, VipMessageEntity vipMessageEntity, String userId, String sign, String timestamp) {
        VipDialog vipDialog = new VipDialog(context);
        // Gets the same user id, sign and timestamp that were sent with the tips request.
        vipDialog.setContent(vipMessageEntity.getData(), userId, sign, timestamp);
        vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        vipDialog.show();
    }

    /**
     * 获取登录账号
     */
    public static String getAccount(Context context) {
        return AccountHelper.getLastAccount(context);
    }

    /**
     * 获取登录方式
     */
    public static String getLoginType(Context context) {
        return DataHelper.getLoginType(context);
    }

    /**
     * 获取登录标识符
     */
    public static String getLoginSign(Context context) {
        return DataHelper.getLoginSign(context);
    }

    /**
     * 获取登录时间戳
     */
    public static String getLoginTimeStamp(Context context) {
        return DataHelper.getLoginTimeStamp(context);
    }

    /**
     * 打开扫一扫界面
     */
    public static void openScan(Activity activity, LoginListener loginListener) {
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent);
    }
}
