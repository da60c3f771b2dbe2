/*
 * Builds a modal dialog in code: a full-window transparent RelativeLayout centres a white rounded
 * card sized from dimension resources, split into a message area on top and a row of two buttons
 * below. Callers fill it after construction, through setMessage or setMessageView for the content
 * and setLeftButton, setRightButton or singleButton for the actions. The content layout and both
 * buttons are created in the constructor and kept in fields so these setters can reach them later.
 * Button backgrounds are state lists whose rounded corners follow the card's bottom corners, so
 * colour changes go through helper methods that rebuild the same shapes.
 */
package com.dalvevo.tw.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.tw.R;

/**
 * A message dialog, basic component to promote user's attentions.
 *
 */
public class MessageDialog extends Dialog {

    /**
     * Holds the single message view; each content setter clears it first.
     */
    private RelativeLayout mContentLayout;
    private Button mLeftBtn;
    private Button mRightBtn;

    public MessageDialog(Context context) {
        // The Holo overscan theme without an action bar lets the dimmed window cover the screen.
        super(context, android.R.style.Theme_Holo_NoActionBar_Overscan);
        init();
    }

    private void init() {
        //light black widget
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // requestFeature must run before setContentView, otherwise the window throws because its
        // decor already exists.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Refine layout
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setBackgroundColor(Color.TRANSPARENT);
        this.setContentView(layout);
        // Container layout
        LinearLayout containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        // The same large radius rounds the card and the matching bottom corners of the buttons, so
        // their edges line up.
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable drawN = new GradientDrawable();
        drawN.setColor(Color.WHITE);
        drawN.setCornerRadius(radius);
        // setBackground needs API 16, hence the deprecated fallback.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            containerLayout.setBackground(drawN);
        } else {
            containerLayout.setBackgroundDrawable(drawN);
        }

        int height = (int) (getContext().getResources().getDimension(R.dimen.e_twui4_dialog_height));
        int width=(int)(getContext().getResources().getDimension(R.dimen.e_twui4_dialog_width));
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(width, height);
        // positon to center
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(containerLayout, layoutParams);
        // message layout
        mContentLayout = new RelativeLayout(getContext());
        mContentLayout.setBackgroundColor(Color.TRANSPARENT);
        // The message and button areas take 70% and 30% of the card height; a 200 px card gives
        // 140 px and 60 px, truncated by the int cast.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.7));
        containerLayout.addView(mContentLayout, contentLayoutParams);
        // button layout
        LinearLayout btnLayout=new LinearLayout(getContext());
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.3));
        containerLayout.addView(btnLayout, btnLayoutParams);
        // button left
        mLeftBtn = new Button(getContext());
        setButtonStyle(mLeftBtn);
        GradientDrawable drawLN = new GradientDrawable();
        // Corner radii go in x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the last pair is set and only the bottom-left corner is rounded to
        // meet the card's edge.
        drawLN.setCornerRadii(new float[]{0,0,0,0,0,0,radius,radius});
        drawLN.setColor(Color.parseColor("#00d2c1"));
        GradientDrawable drawLP = new GradientDrawable();
        drawLP.setCornerRadii(new float[]{0,0,0,0,0,0,radius,radius});
        drawLP.setColor(Color.parseColor("#00b9aa"));
        StateListDrawable stateListDrawableL = new StateListDrawable();
        // Pressed must be added before the empty default state, since the first match wins.
        stateListDrawableL.addState(new int[]{android.R.attr.state_pressed},drawLP);
        stateListDrawableL.addState(new int[]{},drawLN);

        // Unlike the card, the buttons call setBackground directly without the API check.
        mLeftBtn.setBackground(stateListDrawableL);
        // button right
        mRightBtn = new Button(getContext());
        setButtonStyle(mRightBtn);
        GradientDrawable drawRN = new GradientDrawable();
        // Only the third pair is set, rounding just the bottom-right corner.
        drawRN.setCornerRadii(new float[]{0,0,0,0,radius,radius,0,0});
        drawRN.setColor(Color.parseColor("#57a7ee"));
        GradientDrawable drawRP = new GradientDrawable();
        drawRP.setCornerRadii(new float[]{0,0,0,0,radius,radius,0,0});
        drawRP.setColor(Color.parseColor("#3991de"));
        StateListDrawable stateListDrawableR = new StateListDrawable();
        stateListDrawableR.addState(new int[]{android.R.attr.state_pressed},drawRP);
        stateListDrawableR.addState(new int[]{},drawRN);
        mRightBtn.setBackground(stateListDrawableR);

        // Both buttons get weight 1, so they split the row equally; the 2 px margins on the facing
        // sides leave a 4 px gap between them.
        LinearLayout.LayoutParams layoutParamsBL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        layoutParamsBL.rightMargin=2;
        btnLayout.addView(mLeftBtn,layoutParamsBL);

        LinearLayout.LayoutParams layoutParamsBR= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        layoutParamsBR.leftMargin=2;
        btnLayout.addView(mRightBtn,layoutParamsBR);

    }

    /**
     * Zero padding keeps the text centred within the short button row.
     */
    private void setButtonStyle(Button b) {
        b.setTextColor(Color.WHITE);
        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0,0,0,0);
    }

    /**
     * The listener replaces any earlier one; the null check guards a field the constructor always
     * sets.
     */
    public void setLeftButton(String text, final View.OnClickListener listener) {
        if (mLeftBtn != null) {
            mLeftBtn.setText(text);
            mLeftBtn.setOnClickListener(listener);
        }
    }

    public void setRightButton(String text, final View.OnClickListener listener) {
        if (mRightBtn != null) {
            mRightBtn.setText(text);
            mRightBtn.setOnClickListener(listener);
        }
    }

    /**
     * Removing all views first keeps exactly one message view in the area, centred at its own
     * size.
     */
    public void setMessageView(View view) {
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentLayout.addView(view, layoutParams);
        }
    }

    /**
     * Builds a centred grey TextView with 10 px side margins so long text wraps clear of the card
     * edges.
     */
    public void setMessage(String message) {
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            TextView tv = new TextView(getContext());
            tv.setText(message);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#4c4c4c"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=10;
            layoutParams.rightMargin=10;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentLayout.addView(tv, layoutParams);
        }
    }

    /**
     * Returns the live button, so callers can restyle it directly.
     */
    public Button getLeftButton() {
        return mLeftBtn;
    }

    public Button getRightButton() {
        return mRightBtn;
    }

    /**
     * Colours are parsed with Color.parseColor, which throws IllegalArgumentException for a string
     * it does not recognise; the shape rounds only the bottom-left corner, matching the two-button
     * layout.
     */
    public void setLeftButtonBackgroundColor(String normalColor, String pressedColor) {
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable drawLN = new GradientDrawable();
        drawLN.setCornerRadii(new float[]{0,0,0,0,0,0,radius,radius});
        drawLN.setColor(Color.parseColor(normalColor));
        GradientDrawable drawLP = new GradientDrawable();
        drawLP.setCornerRadii(new float[]{0,0,0,0,0,0,radius,radius});
        drawLP.setColor(Color.parseColor(pressedColor));
        StateListDrawable stateListDrawableL = new StateListDrawable();
        stateListDrawableL.addState(new int[]{android.R.attr.state_pressed},drawLP);
        stateListDrawableL.addState(new int[]{},drawLN);

        mLeftBtn.setBackground(stateListDrawableL);
    }

    /**
     * Rounds only the bottom-right corner, so calling this after singleButton brings back a square
     * bottom-left corner on the wide button.
     */
    public void setRightButtonBackgroundColor(String normalColor, String pressedColor) {
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable drawRN = new GradientDrawable();
        drawRN.setCornerRadii(new float[]{0,0,0,0,radius,radius,0,0});
        drawRN.setColor(Color.parseColor(normalColor));
        GradientDrawable drawRP = new GradientDrawable();
        drawRP.setCornerRadii(new float[]{0,0,0,0,radius,radius,0,0});
        drawRP.setColor(Color.parseColor(pressedColor));
        StateListDrawable stateListDrawableR = new StateListDrawable();
        stateListDrawableR.addState(new int[]{android.R.attr.state_pressed},drawRP);
        stateListDrawableR.addState(new int[]{},drawRN);
        mRightBtn.setBackground(stateListDrawableR);
    }

    /**
     * GONE, not INVISIBLE, so the left button gives up its space and the right one can fill the
     * row.
     */
    public void singleButton(String text, final View.OnClickListener listener) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(View.GONE);
        }
        if (mRightBtn != null) {
            mRightBtn.setText(text);
            mRightBtn.setOnClickListener(listener);
            float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
            GradientDrawable drawRN = new GradientDrawable();
            // Both bottom corners are rounded because this button now spans the card's full width.
            drawRN.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
            drawRN.setColor(Color.parseColor("#57a7ee"));
            GradientDrawable drawRP = new GradientDrawable();
            drawRP.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
            drawRP.setColor(Color.parseColor("#3991de"));
            StateListDrawable stateListDrawableR = new StateListDrawable();
            stateListDrawableR.addState(new int[]{android.R.attr.state_pressed},drawRP);
            stateListDrawableR.addState(new int[]{},drawRN);
            mRightBtn.setBackground(stateListDrawableR);

            // Fresh layout params drop the 2 px left margin set in init(), letting the button
            // reach the left edge.
            LinearLayout.LayoutParams layoutParamsBR= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
            mRightBtn.setLayoutParams(layoutParamsBR);
        }
    }

}
