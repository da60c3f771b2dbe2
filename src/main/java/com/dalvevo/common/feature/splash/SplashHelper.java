/*
 * Runs a splash screen on the launch activity and then hands over to the host's game activity. A
 * process-wide singleton holds four things: the splash config, the overlay FrameLayout, an
 * initSplash flag, and the isActType flag that ImgManager and VideoManager read. The config comes
 * from initSplash or, if that was never called, from three values read through UiHelper.
 * checkActStartType drives the whole path. It builds the config and sets the entry transition,
 * then startSplash attaches an image or video manager. On onEndSplash it launches the game class
 * and finishes the splash activity.
 */
package com.dalvevo.common.feature.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;
import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.feature.splash.manager.ImgManager;
import com.dalvevo.common.feature.splash.manager.VideoManager;
import com.dalvevo.common.feature.splash.manager.bean.SplashEntity;
import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.SplashType;
import com.dalvevo.common.feature.splash.manager.util.UiHelper;

/**
 * <p>启动开屏</p>
 */

public class SplashHelper {
    /**
     * Created lazily by getInstance, which checks it, then checks it again inside a lock on the
     * class before creating it.
     */
    private static SplashHelper splashHelper;

    //开屏配置key值
    private static final String actKey = "com.dalvevo.splash";
    /**
     * The values read under this key and the next must match an enum constant name exactly,
     * because valueOf is used on them; the actKey value must be a class name that Class.forName
     * can load.
     */
    private static final String splashKey = "com.dalvevo.splash_type";
    private static final String animKey = "com.dalvevo.splash_anim";
    /**
     * Toast text shown on both failure paths of checkActStartType.
     */
    private static final String toast = "请确认是否已按流程接入开屏！";
    /**
     * isInitType turns true once initSplash has supplied a config, which is then used instead of
     * the UiHelper values. isActType is set only to true, on each checkActStartType call, and the
     * managers then skip their view animations.
     */
    private boolean isInitType;
    private boolean isActType;
    private SplashEntity splashEntity;
    /**
     * Overlay built by the latest startSplash call; removAllViews empties it and drops the
     * reference.
     */
    private FrameLayout frameLayout;

    public static SplashHelper getInstance() {
        if (splashHelper == null) {
            synchronized (SplashHelper.class){
                if (splashHelper == null) {
                    splashHelper = new SplashHelper();
                }
            }
        }
        return splashHelper;
    }

    /**
     * Takes effect only if called before checkActStartType; the entity is kept by reference.
     */
    public void initSplash(SplashEntity splashEntity) {
        this.splashEntity = splashEntity;
        this.isInitType = true;
    }

    public boolean isActType() {
        return isActType;
    }

    /**
     * isActType is set before the null check, so even a null activity leaves the managers in
     * no-animation mode. If Class.forName or either valueOf throws, for example on a missing
     * value, the catch shows a toast and reports startSplashException, and the game is not
     * launched.
     */
    public void checkActStartType(final Activity activity) {
        isActType = true;

        if (activity == null)
            return;
        try {
            if (!isInitType) {
                splashEntity = new SplashEntity();
                splashEntity.setGameClass(Class.forName(UiHelper.getValue(activity, actKey)));
                splashEntity.setSplashType(SplashType.valueOf(UiHelper.getValue(activity, splashKey)));
                splashEntity.setAnimType(AnimType.valueOf(UiHelper.getValue(activity, animKey)));
            }
            // With the UiHelper path this is never null, because Class.forName returns a class or
            // throws, so it only catches an initSplash entity without a game class.
            if (splashEntity.getGameClass() == null) {
                Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
                return;
            }
            startSpalsh(activity, splashEntity);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
            getInstance().reportApm(activity, "startSplashException");
        }
    }

    /**
     * 先执行配置的开屏动画，再启动接入方游戏
     */
    private void startSpalsh(final Activity activity, final SplashEntity entity) {
        if (activity == null)
            return;
        if (entity == null)
            return;

        // Resource names come from the lowercased enum name: a constant ABC resolves abc_in and
        // abc_out in anim, plus the shared fake_anim.
        String animName = entity.getAnimType().toString().toLowerCase();
        int fakeAnim = UiHelper.getIdentifier(activity, "fake_anim", "anim");
        int animIn = UiHelper.getIdentifier(activity, animName + "_in", "anim");
        int animOut = UiHelper.getIdentifier(activity, animName + "_out", "anim");
        final int exitId = animOut;

        // Sets this activity's window transition: the entry plays the _in animation, the exit side
        // plays fake_anim.
        activity.overridePendingTransition(animIn, fakeAnim);

        startSplash(activity, entity, new SplashCallBack() {
            @Override
            public void onStartSplash() {
            }

            @Override
            public void onEndSplash() {
                final Intent intent = new Intent(activity, entity.getGameClass());
                activity.startActivity(intent);
                activity.finish();

                activity.overridePendingTransition(0, exitId);
                getInstance().reportApm(activity, "endSplash");
            }
        });
    }

    /**
     * Any null argument returns quietly without calling the callback, so no end event follows. The
     * chosen manager fills the overlay first, then addContentView lays it full screen over the
     * activity's content.
     */
    public void startSplash(Activity activity, SplashEntity entity, SplashCallBack callBack) {
        if (activity == null)
            return;
        if (entity == null)
            return;
        if (callBack == null)
            return;

        frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // VIDEO uses VideoManager; every other SplashType falls through to ImgManager.
        switch (entity.getSplashType()) {
            case VIDEO:
                VideoManager videoManager = new VideoManager(activity, frameLayout, callBack);
                videoManager.initView(entity.getAnimType());
                break;
            default:
                ImgManager imgManager = new ImgManager(activity, frameLayout, callBack);
                imgManager.initImg(entity.getAnimType());
                break;
        }

        activity.addContentView(frameLayout, params);
    }

    /**
     * Clears and hides the overlay and nulls the field, so a second call does nothing; the
     * managers call it on their animated end paths and on video errors.
     */
    public void removAllViews() {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
            frameLayout = null;
        }
    }

    /**
     * Sends the event under the fixed name t_perform_system with no extra data; the events used
     * are startSplashException, endSplash and endSplashException.
     */
    public void reportApm(Activity activity, String event) {
        ApmApi.reportApmData(activity, ApmBean.createBean("t_perform_system", event, null));
    }
}
