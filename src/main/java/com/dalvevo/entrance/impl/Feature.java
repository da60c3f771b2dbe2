/*
 * Guards feature calls from the game and forwards them to the static FeatureTemplate API. Every
 * public method logs its call with LogUtil.i. It then returns early with an error log when the
 * Activity, Context or splash entity is null, or when another required argument is null or empty,
 * and otherwise calls the FeatureTemplate method with the matching purpose. Several methods hand
 * their raw arguments to ETest before any check, so that path also sees invalid input. The
 * UI-facing methods post the template call through runOnUiThread and then report to EApm.Api from
 * the calling thread, while the rest call FeatureTemplate directly on the caller's thread. No
 * method returns a value, so a caller learns about rejected input only from the log.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.FeatureTemplate;
import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.contract.EsdkNaverGameHomeCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataCallback;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.contract.EsdkSplashEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

/**
 * Holds only the static log tag, so every instance behaves the same and one can be shared.
 */
public class Feature {
    private static final String TAG = Feature.class.getSimpleName();

    /**
     * global callback
     *
     * @param activity ：current Activity
     * @param entity   : entity
     */
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        // Called before the null checks, so ETest also receives null arguments that this method
        // then rejects.
        ETest.setGlobalCallback(activity, entity);

        if (activity == null) {
            LogUtil.e(TAG, "setGlobalCallback: activity is null");
            return;
        }

        if (entity == null) {
            LogUtil.e(TAG, "setGlobalCallback: callbackEntity is null");
            return;
        }

        // Runs on the calling thread; unlike customerService, this method makes no UI-thread hop.
        FeatureTemplate.setGlobalCallback(activity, entity);
    }

    /**
     * The method to switch language
     *
     * @param activity ：current Activity
     * @param language ：language entity
     */
    public void setLanguage(Activity activity, EsdkLanguageEnum language) {
        LogUtil.i(TAG, "setLanguage: Called!");
        ETest.setLanguage(activity, language);
        if (activity == null) {
            LogUtil.e(TAG, "setLanguage: activity is null");
            return;
        }

        // A null language stops the call; any non-null enum constant is passed through untouched.
        if (language == null) {
            LogUtil.e(TAG, "setLanguage: language is null");
            return;
        }

        FeatureTemplate.setLanguage(activity, language);
    }

    /**
     * The method to call CS
     *
     * @param activity : current Activity
     * @param vipLevel : The special identify of the player to be attached to the consultation.
     */
    public void customerService(final Activity activity, final String vipLevel) {
        LogUtil.i(TAG, "customerService: Called!");
        ETest.customerService(activity, vipLevel);
        if (activity == null) {
            LogUtil.e(TAG, "customerService: activity is null");
            return;
        }
        // this api must be run on ui thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // vipLevel is never checked, so null or "" reaches FeatureTemplate.customerService
                // as given.
                FeatureTemplate.customerService(activity, vipLevel);
            }
        });

        // Runs after runOnUiThread returns, not inside the Runnable. From a background thread the
        // template call is only queued, so this report usually comes first. On the UI thread the
        // Runnable runs at once and finishes before this line.
        EApm.Api.customerService(activity);
    }

    /**
     * When the game want to exit ，we must callback the exit message to the sdk.
     *
     * @param activity ：current Activity
     * @param callback :EsdkExitGameCallback
     */
    public void exitGame(final Activity activity, final EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        ETest.exitGame(activity, callback);
        if (activity == null) {
            LogUtil.e(TAG, "exitGame: activity is null");
            return;
        }
        // Unlike review, exitGame requires a callback and drops the request when the callback is
        // null.
        if (callback == null) {
            LogUtil.e(TAG, "exitGame: callback is null");
            return;
        }
        // No EApm report follows this post, unlike cafeView, review and the account methods.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureTemplate.exitGame(activity, callback);
            }
        });
    }

    /**
     * game review
     *
     * @param activity : current Activity
     * @param callback : callback
     */
    public void review(final Activity activity, final EsdkReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // review neither calls ETest nor checks the callback, so a null callback is forwarded into
        // the Runnable.
        if (activity == null) {
            LogUtil.e(TAG, "review: activity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureTemplate.review(activity, callback);
            }
        });
        EApm.Api.review(activity);
    }

    /**
     * open the cafe view
     *
     * @param activity :当前Activity / current Activity
     */
    public void cafeView(final Activity activity) {
        LogUtil.i(TAG, "cafeView: Called!");
        ETest.cafeView(activity);
        if (activity == null) {
            LogUtil.e(TAG, "cafeView: activity is null");
            return;
        }

        // cafeView takes no other argument, so a non-null Activity is the only condition for the
        // post and the EApm report.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureTemplate.cafeView(activity);
            }
        });
        EApm.Api.cafeView(activity);
    }

    /**
     * user center .WebView Window of Sdk
     *
     * @param activity         : current Activity
     * @param callBackListener : callback
     */
    public void userCenter(final Activity activity, final EsdkManageCallback callBackListener) {
        LogUtil.i(TAG, "userCenter: Called!");
        // Both ETest and EApm are told about this call under the name manage, not userCenter.
        ETest.manage(activity, callBackListener);
        if (activity == null) {
            LogUtil.e(TAG, "userCenter: activity is null");
            return;
        }
        if (callBackListener == null) {
            LogUtil.e(TAG, "userCenter: EsdkManageCallback is null");
            return;
        }

        // The callback is non-null at this point, and the Runnable captures both final parameters
        // for use on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureTemplate.userCenter(activity, callBackListener);
            }
        });
        EApm.Api.manage(activity);
    }

    /**
     * get inherit code
     *
     * @param activity   : current Activity
     * @param listener : callback
     */
    public void getInheritCode(final Activity activity, final EsdkGetInheritCodeCallback listener) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        ETest.getInheritCode(activity, listener);
        if (activity == null) {
            LogUtil.e(TAG, "getInheritCode: activity is null");
            return;
        }
        if (listener == null) {
            LogUtil.e(TAG, "getInheritCode: EsdkManageCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same shape as userCenter: ETest first, then the null checks, a UI-thread post,
                // and an EApm report that may run before the posted Runnable does.
                FeatureTemplate.getInheritCode(activity, listener);
            }
        });
        EApm.Api.getInheritCode(activity);
    }

    /**
     * unbind account
     *
     * @param activity : current Activity
     * @param listener : callback
     */
    public void unbindAccount(final Activity activity, final EsdkUnbindAccountCallback listener) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        ETest.unbindAccount(activity, listener);
        if (activity == null) {
            LogUtil.e(TAG, "unbindAccount: activity is null");
            return;
        }
        if (listener == null) {
            LogUtil.e(TAG, "unbindAccount: EsdkManageCallback is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureTemplate.unbindAccount(activity, listener);
            }
        });
        // The EApm report for unbinding is sent whether or not the posted Runnable has run yet.
        EApm.Api.unbindAccount(activity);
    }

    /**
     * track custom action
     *
     * @param activity     : current Activity
     * @param trackChannel : track channel
     * @param eventName    : event name
     * @param params       : params
     */
    public void track(final Activity activity, final int trackChannel, final String eventName, final Bundle params) {
        LogUtil.i(TAG, "track: Called!");
        // String.valueOf turns the Bundle into text before any check, so a null Bundle becomes the
        // string "null", and eventName may still be null at this point.
        ETest.trackEvent(activity, eventName, String.valueOf(params));
        if (activity == null) {
            LogUtil.e(TAG, "track: activity is null");
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so both stop here, but a blank " "
        // name passes on.
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.e(TAG, "track: event name is empty!");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // trackChannel may be any int and params may be null; both reach
                // FeatureTemplate.track unchecked, and no EApm report is made.
                FeatureTemplate.track(activity, trackChannel, eventName, params);
            }
        });
    }

    /**
     * Pass the splash configuration to the sdk before calling startSplash.
     */
    public void initSpalsh(final EsdkSplashEntity entity) {
        LogUtil.i(TAG, "initSpalsh: Called!");
        // Takes no Activity, so the entity is the only argument checked.
        if (entity == null) {
            LogUtil.e(TAG, "initSpalsh: entity is null!");
            return;
        }

        // Forwarded on the calling thread to FeatureTemplate.initSplash; startSplash also requires
        // an entity of this same EsdkSplashEntity type.
        FeatureTemplate.initSplash(entity);
    }

    /**
     * Method to bring up external display
     *
     * @param activity ：Current Activity
     * @param entity   ：entity
     * @param callback ：EsdkSplashCallback
     */
    public void startSplash(Activity activity, EsdkSplashEntity entity, EsdkSplashCallback callback) {
        // startSplash requires all three arguments and stops at the first null, checked in the
        // order activity, entity, callback.
        LogUtil.i(TAG, "startSplash: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "startSplash: activity is null");
            return;
        }

        if (entity == null) {
            LogUtil.e(TAG, "startSplash: entity is null");
            return;
        }

        if (callback == null) {
            LogUtil.e(TAG, "startSplash: callBack is null");
            return;
        }

        // Called directly rather than through runOnUiThread, so FeatureTemplate.startSplash runs
        // on the caller's thread.
        FeatureTemplate.startSplash(activity, entity, callback);
    }

    /**
     * Query the current state of restored data
     *
     * @param callback ：EsdkQueryGameDataCallback
     */
    public void queryGameData(Activity activity, EsdkQueryGameDataCallback callback) {
        LogUtil.i(TAG, "QueryGameData: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "QueryGameData: activity is null");
            return;
        }

        if (callback == null) {
            LogUtil.e(TAG, "QueryGameData: callBack is null");
            return;
        }

        // The method returns nothing, so the callback is the only way a result can come back; that
        // is why a null callback ends the call before FeatureTemplate is reached.
        FeatureTemplate.queryGameData(activity, callback);
    }

    /**
     * Callback the result of reducing the data to sdk
     *
     * @param entity:the state of reducing the data
     */
    public void finishGameDataState(Activity activity, EsdkFinishGameDataEntity entity) {
        // finishGameDataState reports back with an entity instead of a callback; both the entity
        // and the Activity must be non-null.
        LogUtil.i(TAG, "finishGameData: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "finishGameData: activity is null");
            return;
        }

        if (entity == null) {
            LogUtil.e(TAG, "finishGameData: entity is null");
            return;
        }

        FeatureTemplate.finishGameDataState(activity, entity);
    }

    /**
     * Game Translation Quality Analysis.
     *
     * @param context   :getApplicationContext()
     * @param eventName :Log Tag
     */
    public void performanceAnalysis(Context context, String eventName) {
        LogUtil.i(TAG, "performanceAnalysis: Called!");
        // Any Context is accepted here, not only an Activity, so an application context passes
        // this check.
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }

        // A null or "" event name is rejected; anything else, including whitespace, is forwarded.
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.e(TAG, "eventName is none");
            return;
        }

        FeatureTemplate.performanceAnalysis(context, eventName);
    }

    /**
     * Login authorization, QR code pop-up window
     *
     * @param activity ：Current Activity
     */
    public void openScan(Activity activity, EsdkLoginCallback callback) {
        LogUtil.i(TAG, "openScan: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        if (callback == null) {
            LogUtil.e(TAG, "callback is null");
            return;
        }

        // Both the Activity and the login callback must be non-null, and the call stays on the
        // caller's thread.
        FeatureTemplate.openScan(activity, callback);
    }

    /**
     * Live broadcast method.
     *
     * @param activity ：Current Activity
     * @param entity   ：entity
     */
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        LogUtil.i(TAG, "startLive: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        if (entity == null) {
            LogUtil.e(TAG, "entity is null");
            return;
        }

        // Only the nullness of the Activity and the entity is checked; the entity's contents go to
        // FeatureTemplate.startLive as they are.
        FeatureTemplate.startLive(activity, entity);
    }

    /**
     * Gaming Platform(home page).
     *
     * @param activity ：当前Activity / Current Activity
     * @param callback ：EsdkNaverGameHomeCallback
     */
    public void openNaverGameHome(Activity activity, EsdkNaverGameHomeCallback callback) {
        LogUtil.i(TAG, "openNaverGameHome: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        if (callback == null) {
            LogUtil.e(TAG, "callback is null");
            return;
        }

        // Of the openNaverGame methods here, only this one takes a callback, and that callback
        // must be non-null.
        FeatureTemplate.openNaverGameHome(activity, callback);
    }

    /**
     * Gaming Sorry.
     *
     * @param activity ：当前Activity / Current Activity
     */
    public void openNaverGameSorry(Activity activity) {
        LogUtil.i(TAG, "openNaverGameSorry: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        // Only the Activity is checked before FeatureTemplate.openNaverGameSorry is called on the
        // calling thread.
        FeatureTemplate.openNaverGameSorry(activity);
    }


    /**
     * Gaming Board.
     *
     * @param activity ：当前Activity / Current Activity
     * @param boardId  ：boardId
     */
    public void openNaverGameBoard(Activity activity, int boardId) {
        LogUtil.i(TAG, "openNaverGameBoard: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        // boardId is not range-checked, so any int, including 0 or a negative value, is passed
        // through.
        FeatureTemplate.openNaverGameBoard(activity, boardId);
    }


    /**
     * Gaming Feed
     *
     * @param activity ：当前Activity / Current Activity
     * @param feedId   ：feedId
     */
    public void openNaverGameFeed(Activity activity, String feedId) {
        LogUtil.i(TAG, "openNaverGameFeed: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }

        // feedId is forwarded without an emptiness check, unlike the event names in track and
        // performanceAnalysis.
        FeatureTemplate.openNaverGameFeed(activity, feedId);
    }


    /**
     * Checks only the Activity, then calls FeatureTemplate.joinGroup on the calling thread.
     */
    public void joinGroup(Activity activity) {
        LogUtil.i(TAG, "joinGroup: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }

        FeatureTemplate.joinGroup(activity);
    }
}
