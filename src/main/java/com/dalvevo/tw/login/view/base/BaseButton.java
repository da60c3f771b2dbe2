/*
 * Builds a horizontal, centred button from an optional icon ImageView followed by a TextView,
 * sized from the screen width that TwUiHelper reports. The two constructor flags are read once, in
 * initView. onlyText drops both the background and the icon. textAndBackground keeps the
 * background but drops the icon. With both flags false, the background, icon and text are all
 * present. Callers then fill the views through getIv and getTv and can recolour the text with
 * setTextColorSign, while onTouchEvent gives a small shrink on press.
 */
package com.dalvevo.tw.login.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.TwUiHelper;
import com.dalvevo.util.ResourceUtil;

/**
 * Base class: Button
 *
 * <p>为点击按钮
 * <p>创建时通过ImageView和TextView进行组合，依据传入的属性，不同情况进行配置
 * <p>所需资源ID：e_twui4_btn_bg，e_twui4_btn_problem，e_twui4_text_help
 *
 */
public class BaseButton extends LinearLayout {
    private boolean onlyText;           //根据传入的判断只实现纯文本效果，无ImageView，背景透明
    private boolean textAndBackground;  //根据传入的属性判断是否只有文字和背景，无ImageView
    private Context mContext;
    /**
     * Stays null when either flag is set, since the icon is only created for a full button; getIv
     * then returns null.
     */
    private ImageView iv;
    private TextView tv;

    /**
     * @param onlyText 只实现纯文本效果
     * @param textAndBackground 只有文字和背景
     */
    public BaseButton(Context context, boolean onlyText, boolean textAndBackground) {
        super(context);
        this.onlyText = onlyText;
        this.textAndBackground = textAndBackground;
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        //获取屏幕宽度
        int shortEdge = TwUiHelper.getInstance(context).getPxWidth();

        //判断横竖屏
        int index = TwUiHelper.getInstance(context).isPortrait() ? 1 : 0;
        //ImageView的宽高，文字大小和边距也以此宽度为基准
        int iWidth = (int) (shortEdge * Constants.QUESTION_MARK[index]);
        // index picks the landscape (0) or portrait (1) width ratio, and the entry two slots later
        // is the height-to-width ratio for the same orientation. The arrays are therefore laid out
        // as landscape width, portrait width, landscape ratio, portrait ratio.
        int iHeight = (int) (iWidth * Constants.QUESTION_MARK[index + 2]);
        //若需要设置背景，则根据传参情况选择背景
        if (!onlyText) {
            setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_btn_bg"));
        }

        //若不止纯文本，先添加ImageView
        if (!onlyText && !textAndBackground) {
            iv = new ImageView(context);
            LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(iWidth, iHeight);
            ivParam.leftMargin = (int) (iWidth * 0.3);
            addView(iv, ivParam);
        }

        //添加TextView
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Text size and all margins scale with the icon width even when no icon is added. For
        // example, an iWidth of 50 px gives 40 px text, a 15 px icon left margin, and text margins
        // of 10 px on the left and 25 px on the right.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (iWidth * 0.8));
        tv.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //若不止纯文本，设置字体颜色
        if (!onlyText && !textAndBackground) {
            tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "e_twui4_btn_problem")));
            tvParam.rightMargin = (int) (iWidth * 0.5);
            tvParam.leftMargin = (int) (iWidth * 0.2);
        } else {
            tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "e_twui4_text_help")));
        }

        addView(tv, tvParam);
    }

    /**
     * @param textSign 根据标识配置对应的颜色
     */
    public void setTextColorSign(int textSign) {
        // Any textSign other than PHONE_LOGIN, EFUN_LOGIN or HELP_CENTER falls back to e_twui4_btn_problem.
        String colorName = "e_twui4_btn_problem";
        switch (textSign) {
            case Constants.WidgetSign.PHONE_LOGIN:
                colorName = "e_twui4_btn_phone_login";//手机快速登录
                break;
            case Constants.WidgetSign.EFUN_LOGIN:
                colorName = "e_twui4_btn_efun_login";//已有账号登录
                break;
            case Constants.WidgetSign.HELP_CENTER:
                colorName = "e_twui4_btn_help_center";//帮助中心
                break;
        }
        // Resolves the colour by name at call time, using the context saved in the constructor; tv
        // is created in every mode, so this works for any button.
        tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, colorName)));
    }


    //可用时，按下缩小，松开或取消时恢复
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling only happens while the button is enabled, and the event is always passed on to
        // LinearLayout so click handling still runs. ACTION_CANCEL also restores the scale, so a
        // cancelled gesture does not leave the button shrunk.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public boolean isOnlyText() {
        return onlyText;
    }

    /**
     * Only affects what isOnlyText returns; the child views were already built in the constructor
     * and are not rebuilt.
     */
    public void setOnlyText(boolean onlyText) {
        this.onlyText = onlyText;
    }

    public boolean isTextAndBackground() {
        return textAndBackground;
    }

    public void setTextAndBackground(boolean textAndBackground) {
        this.textAndBackground = textAndBackground;
    }
}
