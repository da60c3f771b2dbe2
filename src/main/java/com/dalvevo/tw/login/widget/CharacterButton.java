/*
 * Builds a home-screen button for one type string ("google", "fb", "mac", "baha", "hms" or
 * "efun_register"), and treats any other string as the default style. The type selects the icon,
 * label text, text colour and a pressed/normal background built in code. isLong picks the longer
 * label strings and larger text, and in the "google" layout a wider text margin. "google" gets its
 * own layout: a full-size row with a Glide-loaded icon and text whose colour changes on press.
 * Every other type gets a centred icon-and-label row. Clicks report the type to an optional
 * HomeOnClickListener.
 */
package com.dalvevo.tw.login.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.HomeOnClickListener;
import com.dalvevo.tw.login.helper.ResUtil;

public class CharacterButton extends RelativeLayout {

    private Context context;
    private HomeOnClickListener listener;
    /**
     * Read again at click time and passed to the listener, so the same string both styles the
     * button and identifies it to the handler.
     */
    private String type;
    private boolean isLong;

    public CharacterButton(Context context, String type) {
        // Defaults to the short label and 12 dip text.
        this(context, type, false);
    }

    public CharacterButton(Context context, String type, boolean isLong) {
        super(context);
        this.context = context;
        this.type = type;
        this.isLong = isLong;
        init();
    }

    private void init() {
        // 谷歌按钮比较特殊，需要另外判断
        if ("google".equals(type)) {
            // The background comes from getBgDrawable, so the "google" button changes its fill
            // colour while pressed. This is why its pressed text colour below differs from the
            // normal one.
            setBackground(getBgDrawable(type));
            // 最外层布局
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(linearLayout, layoutParams);
            // Every size in this branch is a multiple of this dimension. For example, 2 px gives a
            // 22 px square icon, a 3 px icon left margin, and a text margin of 8 px when long or 2
            // px when short.
            int halfPadding = (int) getContext().getResources().getDimension(R.dimen.e_twui4_home_google_padding);

            // 图标
            ImageView imageView = new ImageView(getContext());
            // Glide loads the icon into the view, whereas the other branch sets its icon resource
            // directly through getIconId.
            Glide.with(getContext()).load(R.drawable.e_twui4_home_google_icon).into(imageView);
            int iconSize = 11 * halfPadding;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            imageParams.leftMargin = (int) (1.5 * halfPadding);
            linearLayout.addView(imageView, imageParams);

            // 文字
            TextView textView = new TextView(getContext());
            textView.setText(getText(type));
            textView.setAllCaps(false);
            textView.setPadding(0, 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // 设置触摸后不同颜色
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{},
            };
            int[] colors = new int[]{
                    Color.WHITE,
                    Color.parseColor("#757575")
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            textView.setTextColor(colorStateList);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isLong ? 15.0f : 12.0f);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = isLong ? 4 * halfPadding : halfPadding;
            linearLayout.addView(textView, textParams);
        } else {
            setBackground(getBgDrawable(type));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);

            ImageView imageView = new ImageView(context);
            // The icon is a square half the e_twui4_home_btn_height dimension, with fixed 6 px
            // gaps on either side.
            int ivHeight = (int) (getResources().getDimension(R.dimen.e_twui4_home_btn_height) * 0.5);
            imageView.setImageResource(getIconId(type));
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ivHeight, ivHeight);
            imageParams.setMargins(6, 0, 6, 0);
            imageParams.gravity = Gravity.CENTER_VERTICAL;

            linearLayout.addView(imageView, imageParams);

            TextView textView = new TextView(context);
            textView.setAllCaps(false);
            textView.setText(getText(type));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getTextColor(type));
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isLong ? 15.0f : 12.0f);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(textView, linearLayoutParams);

            // The row wraps its content and is centred, so the icon and label sit together in the
            // middle of the button whatever its width.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            addView(linearLayout, layoutParams);
        }

        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after construction;
                        // with none set, the click is ignored.
                        if (listener != null) {
                            listener.onClick(v, type);
                        }
                    }
                }
        );
    }

    public void setHomeOnClickListener(HomeOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any type not listed falls back to the default icon.
     */
    private int getIconId(String type) {
        switch (type) {
            case "efun_register":
                return R.drawable.e_twui4_home_register_icon;
            case "google":
                return R.drawable.e_twui4_home_google_icon;
            case "fb":
                return R.drawable.e_twui4_home_fb_btn;
            case "baha":
                return R.drawable.e_twui4_home_baha_icon;
            case "mac":
                return R.drawable.e_twui4_home_mac_icon;
            case "hms":
                return R.drawable.e_twui4_home_huawei_icon;
            default:
                return R.drawable.e_twui4_home_efun_icon;
        }
    }

    /**
     * isLong chooses between the long label resources, whose names end in "_l", and the short
     * ones. Unknown types fall back to the default label in either set.
     */
    private String getText(String type) {
        if (isLong) {
            switch (type) {
                case "efun_register":
                    return ResUtil.getString(context, "e_twui4_home_register_l");
                case "google":
                    return ResUtil.getString(context, "e_twui4_home_google_l");
                case "fb":
                    return ResUtil.getString(context, "e_twui4_home_fb_l");
                case "hms":
                    return ResUtil.getString(context, "e_twui4_home_hw_l");
                case "baha":
                    return ResUtil.getString(context, "e_twui4_home_baha_l");
                case "mac":
                    return ResUtil.getString(context, "e_twui4_home_mac_l");
                default:
                    return ResUtil.getString(context, "e_twui4_home_efun_l");
            }
        } else {
            switch (type) {
                case "efun_register":
                    return ResUtil.getString(context, "e_twui4_home_register");
                case "hms":
                    return ResUtil.getString(context, "e_twui4_home_hw");
                case "google":
                    return ResUtil.getString(context, "e_twui4_home_google");
                case "fb":
                    return ResUtil.getString(context, "e_twui4_home_fb");
                case "baha":
                    return ResUtil.getString(context, "e_twui4_home_baha");
                case "mac":
                    return ResUtil.getString(context, "e_twui4_home_mac");
                default:
                    return ResUtil.getString(context, "e_twui4_home_efun");
            }
        }
    }

    /**
     * Used only by the non-"google" layout, since the "google" text uses a ColorStateList; unknown
     * types get white text.
     */
    private int getTextColor(String type) {
        switch (type) {
            case "efun_register":
                return Color.parseColor("#ffbf13");
            case "fb":
                return Color.parseColor("#4482de");
            case "mac":
                return Color.parseColor("#57a7ee");
            case "google":
                return Color.parseColor("#757575");
            default:
                return Color.WHITE;
        }
    }

    /**
     * Builds two rounded GradientDrawables, one for the normal state and one for the pressed
     * state, and styles them per type. "baha" and the default type get only a fill colour, while
     * the other types also get a stroke. The corner radius is 0.4 of the e_twui4_radius_m
     * dimension, and strokes are 0.2 or 0.4 of it. For example, with r = 10 px the radius is 4 px,
     * and the "fb" stroke is 2 px normally and 4 px when pressed.
     */
    private StateListDrawable getBgDrawable(String type) {

        float r = getResources().getDimension(R.dimen.e_twui4_radius_m);
        float cornerRadius = 0.4f * r;

        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setCornerRadius(cornerRadius);

        switch (type) {
            case "google":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (r * 0.4), Color.parseColor("#c6dafb"));
                pressedDrawable.setColor(Color.parseColor("#4285f4"));
                pressedDrawable.setStroke((int) (r * 0.4), Color.WHITE);
                break;
            case "fb":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (r * 0.2), Color.parseColor("#4482de"));
                pressedDrawable.setColor(Color.WHITE);
                pressedDrawable.setStroke((int) (r * 0.4), Color.parseColor("#2063c5"));
                break;
            case "mac":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (r * 0.2), Color.parseColor("#57a7ee"));
                pressedDrawable.setColor(Color.parseColor("#dae8fc"));
                pressedDrawable.setStroke((int) (r * 0.2), Color.parseColor("#57a7ee"));
                break;
            case "baha":
                normalDrawable.setColor(Color.parseColor("#00c8b8"));
                pressedDrawable.setColor(Color.parseColor("#01b6a8"));
                break;
            case "hms":
                normalDrawable.setColor(Color.parseColor("#D3121A"));
                normalDrawable.setStroke((int) (r * 0.2), Color.parseColor("#D3121A"));
                pressedDrawable.setColor(Color.parseColor("#FF8E8E"));
                pressedDrawable.setStroke((int) (r * 0.2), Color.parseColor("#FF8E8E"));
                break;
            case "efun_register":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (r * 0.2), Color.parseColor("#ffbf13"));
                pressedDrawable.setColor(Color.parseColor("#fff2d0"));
                pressedDrawable.setStroke((int) (r * 0.2), Color.parseColor("#ffbf13"));
                break;
            default:
                normalDrawable.setColor(Color.parseColor("#fe9307"));
                pressedDrawable.setColor(Color.parseColor("#ee7000"));
                break;
        }

        StateListDrawable stateList = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(new int[]{}, normalDrawable);
        return stateList;
    }


    @Override
    public void setBackground(Drawable background) {
        // View.setBackground exists only from API 16, so older versions use setBackgroundDrawable;
        // init calls this override during construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            super.setBackgroundDrawable(background);
        }
    }

}
