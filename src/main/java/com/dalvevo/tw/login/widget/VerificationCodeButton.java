/*
 * Enforces a 30-second wait between verification-code requests on a Button. setClickedTime
 * compares the last request time with now and either enables the button, or disables it and counts
 * down the remaining seconds in its text. setClickable sets both label and background for each
 * state, so it should be used instead of changing them separately.
 */
package com.dalvevo.tw.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;

public class VerificationCodeButton extends Button {
    /**
     * The wait length in milliseconds.
     */
    private static final Long MIN_INTERVAL=30*1000L;
    public VerificationCodeButton(Context context) {
        super(context);

    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * time is a System.currentTimeMillis timestamp, and a null value throws when unboxed. A
     * request 12000 ms ago gives diff 12000, so the button stays disabled and counts down 18000
     * ms; a diff of exactly 30000 also lands in this branch, with a zero-length timer.
     */
    public void setClickedTime(Long time){
        long diff=System.currentTimeMillis()-time;
        if(diff>MIN_INTERVAL){
            this.setClickable(true);
        } else {
            this.setClickable(false);
            // Ticks every second; integer division shows whole seconds, so 17999 ms remaining
            // displays as 17 s.
            CountDownTimer timer=new CountDownTimer(MIN_INTERVAL-diff,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                                VerificationCodeButton.this.setText(millisUntilFinished/1000+" s");
                }

                @Override
                public void onFinish() {
                    // Re-enabling also restores the fetch label and colour.
                    VerificationCodeButton.this.setClickable(true);
                }
            };
            timer.start();
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The radius is read on each call, since no field holds it.
        float radius = getResources().getDimension(R.dimen.e_twui4_radius_m);
        if(clickable){
            setText(ResUtil.getString(getContext(),"e_twui4_verify_fetch"));
            setAllCaps(false);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#01d1c1"));
            shape.setCornerRadius(radius);
            setBackground(shape);
        } else {
            // Placeholder text until the timer's first tick fills in the count.
            setText(" s");
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#bfbfbf"));
            shape.setCornerRadius(radius);
            setBackground(shape);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            this.setBackgroundDrawable(background);
        }
    }
}
