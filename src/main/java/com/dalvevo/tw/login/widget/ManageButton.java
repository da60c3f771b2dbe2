/*
 * Builds one bordered, centred entry for the user management page from a type string given at
 * construction. init() picks the layout: the logout type gets a single centred red-toned label,
 * and every other type gets an icon and a label side by side in a horizontal LinearLayout. The
 * same type string also picks the border colours in createStateListDrawable, so the logout border
 * matches its text. Labels come from ResUtil by string resource name.
 */
package com.dalvevo.tw.login.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;

/**
 * Some buttons in user management page.
 * For: Bind, Change Password, Logout etc.
 *
 */
public class ManageButton extends RelativeLayout {
    /**
     * Public keys passed to the constructor; matching uses equals, so callers may pass these
     * constants or equal strings.
     */
    public static final String TYPE_BAHA="type_baha";
    public static final String TYPE_CHANGE="type_change";
    public static final String TYPE_BIND="type_bind";
    public static final String TYPE_FACEBOOK="type_facebook";
    public static final String TYPE_OFFICIAL_WEBSITE="type_official_website";
    public static final String TYPE_LOGOUT="type_logout";

    /**
     * Set once by the constructor before init() reads it; an unknown or null type falls through to
     * the icon-and-label branch with no image and no text.
     */
    private String type="";

    public ManageButton(Context context,String type) {
        super(context);
        this.type=type;
        init();
    }

    @SuppressWarnings("deprecation")
    private void init(){
        this.setBackgroundDrawable(createStateListDrawable());
        int iconSize=(int)(getContext().getResources().getDimension(R.dimen.e_twui4_manage_item_icon));
        // The constant is the receiver of equals, so a null type takes the else branch instead of
        // throwing.
        if(TYPE_LOGOUT.equals(type)){
            TextView log_out=new TextView(getContext());
            log_out.setBackgroundColor(Color.TRANSPARENT);
            log_out.setText(ResUtil.getString(getContext(),"e_twui4_manage_logout"));
            // ColorStateList picks the first row whose states match, so the empty default row must
            // come last or pressed could never win.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] {}  // default
            };
            int[] colors = new int[] {
                    Color.parseColor("#fa0000"),// pressed color
                    Color.parseColor("#ff9191")// default color
            };
            log_out.setTextColor(new ColorStateList(states,colors));
            log_out.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(log_out,layoutParams);
        } else {
            LinearLayout ll=new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setBackgroundColor(Color.TRANSPARENT);
            ImageView iv=new ImageView(getContext());
            TextView tv=new TextView(getContext());
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] {}  // default
            };
            int[] colors = new int[] {
                    Color.parseColor("#ffdb15"),// pressed color
                    Color.parseColor("#ffbf13")// default color
            };
            tv.setTextColor(new ColorStateList(states,colors));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            // Exactly one branch sets the image and text; a type that matches none of them leaves
            // both views empty.
            if(TYPE_BAHA.equals(type)){
                iv.setImageResource(R.drawable.e_twui4_manage_baha_selector);
                tv.setText(ResUtil.getString(getContext(),"e_twui4_manage_baha"));
            } else if(TYPE_FACEBOOK.equals(type)){
                iv.setImageResource(R.drawable.e_twui4_manage_facebook_selector);
                tv.setText(ResUtil.getString(getContext(),"e_twui4_manage_facebook"));
            } else if(TYPE_OFFICIAL_WEBSITE.equals(type)){
                iv.setImageResource(R.drawable.e_twui4_manage_home_selector);
                tv.setText(ResUtil.getString(getContext(),"e_twui4_manage_web"));
            } else if(TYPE_BIND.equals(type)) {
                iv.setImageResource(R.drawable.e_twui4_manage_efun_selector);
                tv.setText(ResUtil.getString(getContext(),"e_twui4_manage_bind"));
            } else if(TYPE_CHANGE.equals(type)) {
                iv.setImageResource(R.drawable.e_twui4_manage_change_selector);
                tv.setText(ResUtil.getString(getContext(),"e_twui4_manage_change"));
            }

            // The icon is a square of the dimension's pixel size, with a gap of one fifth of it
            // before the text; a 40 px icon gives an 8 px gap.
            LinearLayout.LayoutParams imgLp=new LinearLayout.LayoutParams(iconSize,iconSize);
            imgLp.rightMargin=iconSize/5;
            LinearLayout.LayoutParams textLp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.addView(iv,imgLp);
            ll.addView(tv,textLp);

            // Wrapping both views in one LinearLayout lets CENTER_IN_PARENT centre the pair as a
            // unit.
            LayoutParams llLp=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(ll,llLp);
        }
    }

    private StateListDrawable createStateListDrawable(){
        GradientDrawable drawN = new GradientDrawable();
        drawN.setColor(Color.TRANSPARENT);
        // Stroke width 2 and corner radius 5 are raw pixels, not dp, so they look thinner on dense
        // screens.
        drawN.setStroke(2,Color.parseColor(TYPE_LOGOUT.equals(type)?"#ff9191":"#ffbf13"));
        drawN.setCornerRadius(5);

        GradientDrawable drawP = new GradientDrawable();
        drawP.setColor(Color.TRANSPARENT);
        drawP.setStroke(2,Color.parseColor(TYPE_LOGOUT.equals(type)?"#fa0000":"#ffdb15"));
        drawP.setCornerRadius(5);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed must come before the empty catch-all state, since the first matching entry is
        // used.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},drawP);
        stateListDrawable.addState(new int[]{},drawN);
        return stateListDrawable;
    }


}
