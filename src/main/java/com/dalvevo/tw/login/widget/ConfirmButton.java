/*
 * Styles a Button as a rounded, white-text action button whose background shows a lighter fill
 * while pressed. Each constructor reads the medium radius before init(), because every drawable
 * built later copies radius at the moment it is made. setClickable swaps between the pressed-aware
 * background and a flat #bfbfbf shape, and setBackground routes every background through an
 * API-level check.
 */
package com.dalvevo.tw.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalvevo.tw.R;

/**
 * Confirm Button & Button for 'Next' 'Confirm' etc.
 *
 */
public class ConfirmButton extends Button {
    /**
     * Corner radius in pixels, as returned by getDimension; it stays 0 until a constructor assigns
     * it, so any drawable built before then has square corners.
     */
    float radius = 0;

    public ConfirmButton(Context context) {
        super(context);
        radius=getResources().getDimension(R.dimen.e_twui4_radius_m);
        init();
    }

    public ConfirmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius=getResources().getDimension(R.dimen.e_twui4_radius_m);
        init();
    }

    public ConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius=getResources().getDimension(R.dimen.e_twui4_radius_m);
        init();
    }

    private void init(){
        this.setTextColor(Color.WHITE);
        this.setPadding(0,0,0,0);
        // A new StateListDrawable is built on each call rather than shared, so each button owns
        // its own drawable state.
        this.setBackground(this.createStateListDrawable());
        this.setAllCaps(false);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Only the background changes here; the text colour stays white in both states.
        if(clickable){
            setBackground(createStateListDrawable());
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#bfbfbf"));
            shape.setCornerRadius(radius);
            setBackground(shape);
        }
    }

    private StateListDrawable createStateListDrawable(){
        GradientDrawable drawN = new GradientDrawable();
        drawN.setColor(Color.parseColor("#ffbf13"));
        drawN.setCornerRadius(radius);

        GradientDrawable drawP = new GradientDrawable();
        drawP.setColor(Color.parseColor("#ffcf4d"));
        drawP.setCornerRadius(radius);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A state list returns the first entry whose states all match, and the empty array matches
        // anything, so the pressed entry must be added first or it would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},drawP);
        stateListDrawable.addState(new int[]{},drawN);
        return stateListDrawable;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        // View.setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable, which is why the super call is skipped there.
        if (Build.VERSION.SDK_INT >= 16) {
            super.setBackground(background);
        } else {
            this.setBackgroundDrawable(background);
        }
    }

}
