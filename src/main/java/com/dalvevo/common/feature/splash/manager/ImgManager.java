/*
 * Shows a full-screen, center-cropped splash image in the overlay and decides when the splash
 * ends. In isActType mode the image shows at once and a 4 s timer fires onEndSplash without an
 * onStartSplash. Otherwise AnimManager animates the image in and out: the start of the set reveals
 * the image and fires onStartSplash, and its end clears the overlay and fires onEndSplash. Any
 * exception while building the view ends the splash at once and reports endSplashException.
 */
package com.dalvevo.common.feature.splash.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvevo.common.feature.splash.SplashHelper;
import com.dalvevo.common.feature.splash.contract.AnimCallBack;
import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.UiHelper;

/**
 * <p>图片开屏</p>
 */

public class ImgManager {
    private Activity activity;
    private SplashCallBack callBack;
    private FrameLayout frameLayout;
    private CountDownTimer downTimer;

    public ImgManager(Activity activity, FrameLayout frameLayout, SplashCallBack callBack) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.callBack = callBack;
    }

    public void initImg(AnimType animType) {
        try {
            final ImageView imgSplash = new ImageView(activity);
            imgSplash.setBackgroundColor(Color.TRANSPARENT);
            // The image resource name comes from UiHelper.getResName with the key img and is then
            // resolved as a drawable id.
            String name = UiHelper.getResName(activity, "img");
            int id = UiHelper.getIdentifier(activity, name, "drawable");
            imgSplash.setImageResource(id);
            // Hidden at first so the animated path can reveal it only when the animation set
            // starts.
            imgSplash.setVisibility(View.GONE);
            imgSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.addView(imgSplash, params);
            if (SplashHelper.getInstance().isActType()) {
                imgSplash.setVisibility(View.VISIBLE);
                // Runs 4000 ms in total; the 1000 ms ticks do nothing, and only onFinish matters.
                downTimer = new CountDownTimer(4000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // The end event runs first; then the timer is cancelled and the field
                        // cleared, so the finished timer is no longer held.
                        callBack.onEndSplash();
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                    }
                };
                downTimer.start();
            } else {
                AnimManager animManager = new AnimManager(activity, animType);
                animManager.imgAnim(imgSplash, new AnimCallBack() {
                    @Override
                    public void onStartAnim() {
                        imgSplash.setVisibility(View.VISIBLE);
                        callBack.onStartSplash();
                    }

                    @Override
                    public void onEndAnim() {
                        // Clears the shared overlay before signalling the end, so the callback
                        // runs with the image already gone.
                        SplashHelper.getInstance().removAllViews();
                        callBack.onEndSplash();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception still gives the host onEndSplash, so the flow moves on to the game
            // instead of stopping on the splash.
            e.printStackTrace();
            callBack.onEndSplash();
            SplashHelper.getInstance().reportApm(activity, "endSplashException");
        }
    }
}
