/*
 * Asks the login model for an announcement using request tag 220, then turns the reply into one of
 * three callback outcomes: login allowed, a blocking announcement, or failure. Null arguments are
 * checked before any request is sent. The parsed body's code and its data's allowLogin flag decide
 * between allowing login and showing the announcement.
 */
package com.dalvevo.common.login;

import android.content.Context;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 公告帮助类
 */
public class AnnouncementHelper {

    private static final String TAG = AnnouncementHelper.class.getSimpleName();

    /**
     * With no callback there is nowhere to report a result, so the call only logs. A null context
     * reports onFailed without sending a request.
     */
    public static void checkAnnouncement(Context context, final AnnouncementCallback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "checkAnnouncement: callback is null!");
            return;
        }
        if (context == null) {
            callback.onFailed();
            LogUtil.e(TAG, "checkAnnouncement: context is null!");
            return;
        }
        // The reply is processed only when it comes back with tag 220, the same value sent here.
        LoginModel.loginAnnouncement(context, 220, new ModelCallback() {
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (code == 1000) {
                    if (tag == 220) {
                        AnnouncementBean bean = GsonUtil.fromJson(data, AnnouncementBean.class);
                        // Only the body code "e1000" counts as success; a null bean from parsing
                        // reaches onFailed.
                        if (bean != null && "e1000".equals(bean.getCode())) {
                            AnnouncementBean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                // An allowLogin of 0 blocks login and hands the whole bean to
                                // onAnnouncement. Any other value, or no data at all, lets login
                                // go on.
                                if (dataBean.getAllowLogin() == 0) { //不允许登录
                                    callback.onAnnouncement(bean);
                                } else {
                                    callback.onAllowLogin();
                                }
                            } else {
                                callback.onAllowLogin();
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            callback.onFailed();
                        }
                    }
                } else {
                    // A model code other than 1000 fails without parsing the body.
                    LogUtil.e(TAG, data);
                    callback.onFailed();
                }

            }
        });
    }

    public interface AnnouncementCallback {
        void onAllowLogin();

        void onFailed();

        void onAnnouncement(AnnouncementBean bean);
    }
}
