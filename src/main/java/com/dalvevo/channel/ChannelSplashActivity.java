/*
 * Full-screen splash that fades in the "e_splash_image" drawable over two seconds, then opens the
 * game activity and finishes. If the layout has no view with the id e_splash_image, it inflates
 * "e_splash_layout" instead and uses that layout's first child as the image. When the launch
 * intent only brought the task to the front, it finishes at once without showing anything.
 */
package com.dalvevo.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.util.ResourceUtil;

/**
 * SplashActivity
 */

public class ChannelSplashActivity extends Activity {

    // 若Activity是被带到前台的，则直接销毁当前Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resolved by name at runtime; getIdentifier returns 0 when the resource does not exist.
        int layout = getResources().getIdentifier("e_splash", "layout", getPackageName());
        setContentView(layout);
        appendAnimation();
    }

    // 加载动画
    private void appendAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // With a repeat count of 0 the reverse mode has no effect, and the animation plays once
        // from transparent to opaque.
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(0);
        fadeIn.setDuration(2000);
        int logoId = getResources().getIdentifier("e_splash_image", "id", getPackageName());
        ImageView imageView = (ImageView) findViewById(logoId);
        // 找不到，取父
        if (imageView == null) {
            int relativeImageId = getResources().getIdentifier("e_splash_layout", "layout", getPackageName());
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(relativeImageId, null);
            setContentView(relativeLayout);
            // The inflated layout's first child must be an ImageView, or this cast throws.
            imageView = (ImageView) relativeLayout.getChildAt(0);
        }
        String splashImgName = "e_splash_image";
        // 根据名字得到图片，显示动画
        imageView.setBackgroundResource(ResourceUtil.getDrawableIdByName(this, splashImgName));
        imageView.setAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The game activity starts only when the fade ends, after 2000 ms.
                startGameActivity();
            }
        });
    }

    // 开启新Activity，关闭当前Activity
    private void startGameActivity() {
        try {
            // The class is resolved from this fixed name at runtime; if loading fails, the error
            // is printed and finish is skipped, so the splash stays open.
            Class activityClass = Class.forName("{ESDK_Game_Activity}");
            Intent intent = new Intent(this, activityClass);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
