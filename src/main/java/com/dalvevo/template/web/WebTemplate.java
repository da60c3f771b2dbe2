/*
 * Opens SDK web dialogs and pages, and reports each close to the caller's callback.
 * Region-specific dialogs are routed through ConfigUtil.getRegion: KR and COC go to KrEntrance, CN
 * goes to CnEntrance, and other regions skip the dialog and report a close at once. Calls into the
 * region entrances sit inside try blocks, so an exception ends in a close callback instead of
 * propagating. The announcement and recommendation dialogs are not region-gated; the
 * recommendation dialog is filled from the stored login and role info. customWebDialog launches
 * BaseWebActivity directly for a URL.
 */
package com.dalvevo.template.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.AnnounceDialog;
import com.dalvevo.common.feature.web.RecommendDialog;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class WebTemplate {
    /**
     * The simple class name serves as the log tag for every message in this class.
     */
    public static final String TAG = WebTemplate.class.getSimpleName();

    /**
     * 权限弹窗
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void permissionDialog(final Activity activity, final EsdkWebCallback callback, final String... permissions) {
        LogUtil.i(TAG, "permissionDialog: Called!");
        // The wrapper gives one logged, null-checked forwarding point. Each branch below,
        // including the exception and unsupported-region paths, can then just call
        // webCallback.onClose().
        final EsdkWebCallback webCallback = new EsdkWebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "permissionDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        };

        String region = ConfigUtil.getRegion(activity);
        // A null region is tolerated because equals is called on the literal. It falls into the
        // final else and closes immediately.
        if ("KR".equals(region) || "COC".equals(region)) {
            try {
                // version() is called inside the try, so a failure there also ends in the close
                // callback rather than an exception.
                LogUtil.i(TAG, "KrEntrance.version: " + KrEntrance.version());
                KrEntrance.permissionDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        webCallback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "permissionDialog: Exception", e);
                webCallback.onClose();
            }
        } else if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // Only the CN entrance receives the requested permissions; the KR path does not
                // pass them on.
                CnEntrance.permissionDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        webCallback.onClose();
                    }
                }, permissions);
            } catch (Exception e) {
                LogUtil.w(TAG, "permissionDialog: Exception", e);
                webCallback.onClose();
            }
        } else {
            LogUtil.i(TAG, "permissionDialog: Current region is not support!");
            webCallback.onClose();
        }
    }

    /**
     * 联盟平台积分墙
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void adsWallDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "adsWallDialog: Called!");
        final EsdkWebCallback webCallback = new EsdkWebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "adsWallDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        };

        String region = ConfigUtil.getRegion(activity);
        if ("KR".equals(region) || "COC".equals(region)) {
            try {
                LogUtil.i(TAG, "KrEntrance.version: " + KrEntrance.version());
                // Missing login info is not treated as an error: the user id, sign and timestamp
                // are sent as empty strings.
                EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
                KrEntrance.adsWallDialog(activity,
                        loginAuthEntity != null ? loginAuthEntity.getUserId() : "",
                        loginAuthEntity != null ? loginAuthEntity.getSign() : "",
                        loginAuthEntity != null ? loginAuthEntity.getTimestamp() : "",
                        new WebCallback() {
                            @Override
                            public void onClose() {
                                webCallback.onClose();
                            }
                        });
            } catch (Exception e) {
                LogUtil.w(TAG, "adsWallDialog: Exception", e);
                webCallback.onClose();
            }
        } else {
            // CN and all other regions have no ads wall here and close immediately, without the
            // unsupported-region log line the other methods emit.
            webCallback.onClose();
        }
    }

    /**
     * 公告弹窗
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void announceDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "announceDialog: Called!");
        // Shown in every region; closing is logged and forwarded only when the caller supplied a
        // callback.
        AnnounceDialog.show(activity, new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "announceDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 自定义推荐弹窗
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void recommendDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "recommendDialog: Called!");
        // The bean starts empty and is filled only from the parts that exist. A logged-in user
        // without stored role info yields user fields set and server and role fields left unset.
        UserRoleBean userRoleBean = new UserRoleBean();
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginAuthEntity != null) {
            userRoleBean.setUserId(loginAuthEntity.getUserId());
            userRoleBean.setLoginSign(loginAuthEntity.getSign());
            userRoleBean.setLoginTime(loginAuthEntity.getTimestamp());
        }
        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleEntity != null) {
            userRoleBean.setServerCode(roleEntity.getServerCode());
            userRoleBean.setServerName(roleEntity.getServerName());
            userRoleBean.setRoleId(roleEntity.getRoleId());
            userRoleBean.setRoleName(roleEntity.getRoleName());
            userRoleBean.setRoleLevel(roleEntity.getRoleLevel());
            userRoleBean.setVipLevel(roleEntity.getVipLevel());
        }
        // showByCp receives the bean as built; close handling matches announceDialog.
        RecommendDialog.showByCp(activity, userRoleBean, new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "recommendDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 自定义网页弹窗
     *
     * @param activity 上下文
     * @param url      网址
     * @param callback 回调
     */
    public static void customWebDialog(final Activity activity, final String url, final WebCallback callback) {
        // An empty or null URL closes at once without opening a page.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        // The activity is started on the UI thread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is stored through BaseWebActivity's static setter before
                // startActivity, because the Intent carries only the url and the closeBtn flag.
                BaseWebActivity.setCallback(callback);
                Intent intent = new Intent(activity, BaseWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("closeBtn", true);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 中国全屏协议弹窗
     *
     * @param activity 上下文
     * @param type     协议类型
     * @param callback 回调
     */
    public static void fullScreenPactDialog(final Activity activity, int type, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "fullScreenPactDialog: Called!");
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // type is forwarded unchanged to the CN entrance. Outside CN no dialog is shown
                // and the callback closes immediately.
                CnEntrance.fullScreenPactDialog(activity, type, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "fullScreenPactDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "fullScreenPactDialog: Current region is not support!");
            callback.onClose();
        }
    }

    /**
     * 中国网页收集弹窗
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void collectionWebDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "collectionWebDialog: Called!");
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // Same CN-only pattern as fullScreenPactDialog, with no argument beyond the
                // activity and callback.
                CnEntrance.collectionWebDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "collectionWebDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "collectionWebDialog: Current region is not support!");
            callback.onClose();
        }
    }

    /**
     * 问卷调查弹窗
     *
     * @param activity          上下文
     * @param questionnaireUrl  问卷调查链接
     * @param callback          回调
     */
    public static void questionnaireDialog(final Activity activity, String questionnaireUrl, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "questionnaire: Called!");
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // questionnaireUrl is passed as given, without the empty check that
                // customWebDialog performs.
                CnEntrance.questionnaireDialog(activity, questionnaireUrl, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "questionnaireDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "questionnaireDialog: Current region is not support!");
            callback.onClose();
        }
    }

}
