/*
 * Shows web-based dialogs for a caller by handing each request to WebTemplate on the Activity's UI
 * thread. Every public method follows the same path: it logs the call, returns early when the
 * activity is null, warns but carries on when the callback is null, and then posts the WebTemplate
 * call through runOnUiThread. The permission, ads wall, announce and recommend methods also pass
 * their arguments to ETest before the null check. The ads wall, announce and recommend methods
 * then report the activity to EApm.Api after posting. No state is kept between calls.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.common.web.WebCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.template.web.WebTemplate;
import com.dalvevo.util.LogUtil;

/**
 * Manage WebView.
 */
public class Web {

    private static final String TAG = Web.class.getSimpleName();

    /**
     * Show permission window.
     *
     * @param activity    Activity.
     * @param callback    Callback.
     * @param permissions Permission list.
     * @see EsdkWebCallback
     */
    public void permissionDialog(final Activity activity, final EsdkWebCallback callback, final String... permissions) {
        LogUtil.i(TAG, "permissionDialog: Called!");
        // ETest is called before the null check, so it receives the arguments even when the
        // activity or callback is null.
        ETest.permissionDialog(activity, callback);
        // With no activity there is no UI thread to post to, so the method returns before any
        // dialog is created.
        if (activity == null) {
            LogUtil.e(TAG, "permissionDialog: activity is null");
            return;
        }
        // A null callback is only logged; the dialog is still shown, and WebTemplate receives null
        // as its callback.
        if (callback == null) {
            LogUtil.w(TAG, "permissionDialog: callback is null");
        }

        // Dialog views must be built on the main thread; runOnUiThread runs the task at once if
        // the caller is already on the UI thread, and otherwise queues it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The varargs permissions reach WebTemplate as an array, which is empty when the
                // caller passes no permissions.
                WebTemplate.permissionDialog(activity, callback, permissions);
            }
        });
    }

    /**
     * Show the ads wall window.
     *
     * @param activity Activity.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void adsWallDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "adsWallDialog: Called!");
        ETest.adsWallDialog(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "adsWallDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "adsWallDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebTemplate.adsWallDialog(activity, callback);
            }
        });

        // This report is made right after posting, so when the caller is off the UI thread it can
        // run before the dialog is actually shown.
        EApm.Api.adsWallDialog(activity);
    }

    /**
     * Show the announce window.
     *
     * @param activity Activity.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void announceDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "announceDialog: Called!");
        ETest.announceDialog(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "announceDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "announceDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebTemplate.announceDialog(activity, callback);
            }
        });

        EApm.Api.announceDialog(activity);
    }

    /**
     * Show the recommends window.
     *
     * @param activity Activity.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void recommendDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "recommendDialog: Called!");
        ETest.recommendDialog(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "recommendDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "recommendDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebTemplate.recommendDialog(activity, callback);
            }
        });

        EApm.Api.recommendDialog(activity);
    }

    /**
     * Show custom url window.
     *
     * @param activity Activity.
     * @param url      Custom url.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void customWebDialog(final Activity activity, final String url, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "customDialog: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "customWebDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "customWebDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The caller's callback is wrapped rather than passed on, so WebTemplate always
                // gets a non-null WebCallback; only onClose is forwarded, and only when the caller
                // supplied a callback.
                WebTemplate.customWebDialog(activity, url, new WebCallback() {
                    @Override
                    public void onClose() {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                });
            }
        });
    }

    /**
     * Show the collection web window.
     *
     * @param activity Activity.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void collectionWebDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "collectionWebDialog: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "collectionWebDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "collectionWebDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebTemplate.collectionWebDialog(activity, callback);
            }
        });
    }

    /**
     * Show the full screen dialog.
     *
     * @param activity Activity.
     * @param type     Dialog type.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void fullScreenPactDialog(final Activity activity, final int type, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "fullScreenPactDialog: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "fullScreenPactDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "fullScreenPactDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The type value is passed to WebTemplate unchecked; any validation happens there.
                WebTemplate.fullScreenPactDialog(activity, type, callback);
            }
        });
    }

    /**
     * Show the questionnaire dialog.
     *
     * @param activity Activity.
     * @param topicId  ID of the questionnaire topic.
     * @param callback Callback.
     * @see EsdkWebCallback
     */
    public void questionnaireDialog(final Activity activity, final String topicId, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "questionnaireDialog: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "questionnaireDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "questionnaireDialog: callback is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // topicId is not checked here and may be null or empty when it reaches
                // WebTemplate.
                WebTemplate.questionnaireDialog(activity, topicId, callback);
            }
        });
    }
}
