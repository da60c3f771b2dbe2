/*
 * Loads the in and out animations named after an AnimType and plays them on a splash view, passing
 * the animation's start and end on to an AnimCallBack. An image gets both animations in one set,
 * while a video gets one direction per call. The manager itself is the listener, so each call
 * replaces the callback stored by the call before it.
 */
package com.dalvevo.common.feature.splash.manager;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.dalvevo.common.feature.splash.contract.AnimCallBack;
import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.UiHelper;

/**
 * <p>开屏动画</p>
 */

public class AnimManager implements Animation.AnimationListener {
    private Activity activity;
    private AnimType animType;
    private AnimCallBack callBack;

    public AnimManager(Activity activity, AnimType animType) {
        this.activity = activity;
        this.animType = animType;
    }

    /**
     * The in animation runs at once and the out animation after a 4.5 s offset. Both sit in one
     * set, so the listener fires start once and end once, after the out animation finishes, 4.5 s
     * plus its duration. Passing false to AnimationSet keeps each child's own interpolator.
     */
    public void imgAnim(View view, AnimCallBack callBack) {
        if (view == null)
            return;
        if (callBack == null)
            return;

        this.callBack = callBack;
        int inId = UiHelper.getIdentifier(activity, animType.toString().toLowerCase() + "_in", "anim");
        int outId = UiHelper.getIdentifier(activity, animType.toString().toLowerCase() + "_out", "anim");

        Animation inAni = AnimationUtils.loadAnimation(activity, inId);
        Animation outAni = AnimationUtils.loadAnimation(activity, outId);
        //退出动画延迟4.5s开始
        outAni.setStartOffset(4500L);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(inAni);
        animationSet.addAnimation(outAni);
        animationSet.setAnimationListener(this);

        view.startAnimation(animationSet);
    }

    /**
     * isIN picks the _in or _out resource; one plain animation with this manager as its listener.
     */
    public void videoAnim(View view, boolean isIN, AnimCallBack callBack) {
        if (view == null)
            return;
        if (callBack == null)
            return;

        this.callBack = callBack;
        String anim = isIN ? animType.toString().toLowerCase() + "_in" : animType.toString().toLowerCase() + "_out";
        int animId = UiHelper.getIdentifier(activity, anim, "anim");
        Animation animation = AnimationUtils.loadAnimation(activity, animId);
        animation.setAnimationListener(this);
        view.startAnimation(animation);
    }

    /**
     * Forwards to whichever callback the last imgAnim or videoAnim call stored.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        callBack.onStartAnim();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callBack.onEndAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
