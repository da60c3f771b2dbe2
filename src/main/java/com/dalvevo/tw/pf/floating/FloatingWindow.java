/*
 * Shows a pill-shaped floating menu as an application sub-panel window over an Activity: a logo
 * icon with a row of function buttons that opens to the logo's left or right depending on where
 * the logo sits. The static show() builds an instance whose constructor lays out the views and
 * adds itself to the Activity's WindowManager; hide(), or a click when a listener is set, removes
 * it and clears the shared static reference. Every size derives from one diameter taken from the
 * screen's shorter side. Button red dots come from PlatformManager's red-dot map, and clicking one
 * clears its flag locally and on the server. On cutout screens onDraw moves the window out of the
 * cutout.
 */
package com.dalvevo.tw.pf.floating;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvevo.common.pf.DisplayCutoutHelper;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FloatingWindow extends RelativeLayout {

    private static final String LOG_TAG = "FloatingWindow";

    private Activity mActivity;
    private ArrayList<FloatingButtons.ButtonsBean> mItemBeans;
    private FloatingWindowClickListener mListener;
    private WindowManager mWindowManager;
    /**
     * Holds the window built by the latest show(); removeView sets it back to null, so hide() does
     * nothing until the next show().
     */
    private static FloatingWindow mFloatingWindow;
    /**
     * The logo diameter, which is also the window height and the unit for every margin and size
     * below.
     */
    private int mWindowHeight;
    private int mWindowWidth;

    private FloatingWindow(Activity activity, int positionX, int positionY, ArrayList<FloatingButtons.ButtonsBean> itemBeans, FloatingWindowClickListener listener) {
        super(activity);
        mActivity = activity;
        mItemBeans = itemBeans;
        mListener = listener;
        mWindowManager = activity.getWindowManager();
        initView(positionX, positionY);
    }

    private void initView(int positionX, int positionY) {
        LogUtil.d(LOG_TAG , "positionX : " + positionX + " , positionY : " + positionY);
        setBackgroundColor(Color.TRANSPARENT);

        mWindowHeight = getFloatingDiameter(mActivity);

        // Each button takes 0.7d plus 0.1d on each side, and the two end margins add another 0.8d
        // in total, so with d=140 and three buttons the strip is 140*(2.7+0.8)=490 px wide.
        mWindowWidth = (int) (mWindowHeight * (mItemBeans.size() * 0.9 + 0.8));

        LogUtil.d(LOG_TAG , "mWindowHeight : " + mWindowHeight + " , mWindowWidth : " + mWindowWidth );

        boolean isRightSide = false;
        // The strip opens leftwards only when there is room for it left of positionX; with
        // positionX=900 and a 490 px strip it is the right side, while positionX=0 always stays on
        // the left.
        if(positionX != 0 && positionX - mWindowWidth > 0 ) {
            isRightSide = true;
        }

        LinearLayout functionLayout = new LinearLayout(mActivity);
        functionLayout.setOrientation(LinearLayout.HORIZONTAL);
        functionLayout.setGravity(Gravity.CENTER_VERTICAL);

        int i = 0;
        for (FloatingButtons.ButtonsBean bean: mItemBeans) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((int)(mWindowHeight * 0.7) , (int)(mWindowHeight * 0.7));
            
            // The wide 0.65d end margin always sits on the edge next to the logo, which overlaps
            // the strip, so the nearest button clears it; on the left, the strip starts at 0.3d
            // and the first button starts at 0.95d, just past the logo's right edge at d.
            if(mItemBeans.size() == 1){
                if(isRightSide){
                    itemParams.setMargins((int)(mWindowHeight * 0.35) , 0 , (int)(mWindowHeight * 0.65) , 0);
                }else{
                    itemParams.setMargins((int)(mWindowHeight * 0.65) , 0 , (int)(mWindowHeight * 0.35) , 0);
                }
            }else{
                if(i == 0){
                    if(isRightSide){
                        itemParams.setMargins((int)(mWindowHeight * 0.35) , 0 , (int)(mWindowHeight * 0.1) , 0);
                    }else{
                        itemParams.setMargins((int)(mWindowHeight * 0.65) , 0 , (int)(mWindowHeight * 0.1) , 0);
                    }
                }else if(i == mItemBeans.size() -1){
                    if(isRightSide){
                        itemParams.setMargins((int)(mWindowHeight * 0.1) , 0 , (int)(mWindowHeight * 0.65) , 0);
                    }else{
                        itemParams.setMargins((int)(mWindowHeight * 0.1) , 0 , (int)(mWindowHeight * 0.35) , 0);
                    }
                }else{
                    itemParams.setMargins((int)(mWindowHeight * 0.1) , 0 , (int)(mWindowHeight * 0.1) , 0);
                }
            }
            i++;
            // On the right side the items are laid out in reverse order
            int index = isRightSide ? mItemBeans.size() - 1 - i + 1 : i -1;

            FloatingButtons.ButtonsBean buttonsBean = mItemBeans.get(index);

            ImageView itemButton = new ImageView(mActivity);
            // The drawable is picked by button type, and unknown types fall back to the logo
            // image.
            GlideUtil.loadRes(mActivity , getItemIconByType(buttonsBean.getType() , isRightSide) , itemButton);

            RelativeLayout iconLayout = new RelativeLayout(mActivity);

            ImageView redDot = new ImageView(mActivity);
            redDot.setBackgroundResource(R.drawable.m_twpf_float_red_dot);

            // A 5dp dot pinned to the icon's top-right corner.
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(mActivity , 5.0F) , ScreenUtil.dp2px(mActivity , 5.0F));
            dotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dotParams.setMargins(0, ScreenUtil.dp2px(mActivity , 2.0F) , ScreenUtil.dp2px(mActivity , 5.0F), 0);

            redDot.setVisibility(moduleHasRedDot(buttonsBean.getType()) ? VISIBLE : GONE);
            redDot.setTag("redDot");

            iconLayout.addView(redDot , dotParams);
            iconLayout.addView(itemButton);

            // The dot is cleared while the map still shows it, then the window is removed before
            // the listener runs, so the listener can show a new window.
            itemButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        dismissRedDot(buttonsBean.getType());
                        removeView();
                        mListener.onClick(v , buttonsBean);
                    }
                }
            });
            functionLayout.addView(iconLayout , itemParams);
        }

        // With a corner radius of 0.45d on a height of d the strip has nearly round ends; the
        // stroke uses color 0, so it draws nothing visible.
        float cornerRadius = mWindowHeight * 0.45F;
        int stroke = (int) (mWindowHeight * 0.1F);
        int color = Color.parseColor("#ffffffff");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(stroke , 0);
        functionLayout.setBackgroundDrawable(gd);

        RelativeLayout.LayoutParams functionParams = new RelativeLayout.LayoutParams(mWindowWidth ,  mWindowHeight);
        if(isRightSide){
            functionParams.rightMargin = (int)(mWindowHeight * 0.3);
            // Shifts the window left so the right-aligned logo lands near the given x: with
            // positionX=900, strip 490 and d=140, x becomes 508 and the logo starts at
            // 508+536-140=904.
            positionX = (int) (positionX - mWindowWidth + (mWindowHeight * 0.7));
        }else{
            functionParams.leftMargin = (int)(mWindowHeight  * 0.3);
        }
        addView(functionLayout , functionParams);

        ImageView floatingLogoIcon = new ImageView(mActivity);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(mWindowHeight ,  mWindowHeight);
        if(isRightSide){
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else{
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        addView(floatingLogoIcon, iconParams);

        // The logo comes from the same resource name that getItemIconByType uses as its fallback.
        GlideUtil.loadRes(mActivity , "m_twpf_float_logo" , floatingLogoIcon);

        floatingLogoIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null){
                    removeView();

                    // The logo has no bean of its own, so a synthetic one with name and type
                    // "logo" is passed to the listener.
                    FloatingButtons.ButtonsBean buttonsBean = new FloatingButtons.ButtonsBean();
                    buttonsBean.setName("logo");
                    buttonsBean.setType("logo");
                    mListener.onClick(v , buttonsBean);
                }
            }
        });

        // Adding the view here means constructing an instance is what makes the window appear.
        mWindowManager.addView(this , getWindowParams(positionX , positionY));
    }

    /**
     * Views are detached first, and then the window is removed synchronously, so it is gone before
     * any listener code runs.
     */
    private void removeView() {
        removeAllViews();
        mWindowManager.removeViewImmediate(this);
        mFloatingWindow = null;
    }

    private WindowManager.LayoutParams getWindowParams(int positionX , int positionY){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = positionX;
        params.y = positionY;

        // Adds d/3 so the strip, offset by its 0.3d margin, still fits; with d=140 and a 490 px
        // strip the window is 490+46=536 px wide.
        params.width = mWindowWidth + mWindowHeight / 3;
        params.height = mWindowHeight;
        params.format = 1;
        // x and y are then measured from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        // Not focusable, so keys and focus stay with the Activity; not touch-modal, so touches
        // outside go to the windows behind; no layout limits, so the window may be placed partly
        // off screen.
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS ;
        return params;
    }

    /**
     * Maps a button type to a drawable name; "fhide" also depends on the side the strip opens to,
     * and a null type throws NullPointerException from the string switch.
     */
    private String getItemIconByType(String type , boolean isRightSide){
        String iconRes;
        switch (type) {
            case "fb":
                iconRes = "m_twpf_float_item_fb";
                break;
            case "cs":
                iconRes = "m_twpf_float_item_cs";
                break;
            case "gift":
                iconRes = "m_twpf_float_item_gift";
                break;
            case "person":
                iconRes = "m_twpf_float_item_person";
                break;
            case "purchase":
                iconRes = "m_twpf_float_item_purchase";
                break;
            case "newsandactivity":
                iconRes = "m_twpf_float_item_summary";
                break;
            case "video":
                iconRes = "m_twpf_float_item_video";
                break;
            case "activity":
                iconRes = "m_twpf_float_item_activity";
                break;
            case "fhide":
                iconRes = isRightSide ? "m_twpf_float_item_hide_r" : "m_twpf_float_item_hide_l";
                break;
            default:
                iconRes = "m_twpf_float_logo";
                break;
        }
        return iconRes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.i(LOG_TAG, "onDraw ! ");

        // Builds the window's on-screen rectangle and asks the helper for an offset that moves it
        // clear of the cutout.
        if (DisplayCutoutHelper.isCutout()) {
            Rect rect = new Rect();
            int[] location = new int[2];
            getLocationOnScreen(location);
            rect.left = location[0];
            rect.right = rect.left + getWidth();
            rect.top = location[1];
            rect.bottom = rect.top + getHeight();

            LogUtil.i(LOG_TAG, "rect : " + rect);
            int[] displacement = DisplayCutoutHelper.outCutoutRect(mActivity, rect);

            LogUtil.i(LOG_TAG, "displacement == null ? : " + (displacement == null));
            // Only a result with at least an x and a y offset moves the window; null or shorter
            // arrays leave it in place.
            if (displacement != null && displacement.length >= 2) {
                LogUtil.i(LOG_TAG, "displacement , x : " + displacement[0] + " , y : " + displacement[1]);

                // The new position is the current top-left corner plus the offset, reapplied with
                // the same size and flags.
                int positionX = rect.left + displacement[0];
                int positionY = rect.top + displacement[1];
                mWindowManager.updateViewLayout(this , getWindowParams(positionX , positionY));
            }
        }
    }

    /**
     * Returns true only when the map has the module and its value is non-null and true; a missing
     * key or a null value means no dot.
     */
    private boolean moduleHasRedDot(String module){
        HashMap<String , Boolean> redDotInfo = PlatformManager.getInstance().getRedDotInfo();
        if(redDotInfo.containsKey(module)){
            Boolean hasRedDot = redDotInfo.get(module);
            if(hasRedDot != null && hasRedDot){
                return true;
            }
        }
        return false;
    }

    private void dismissRedDot(final String type){
        // Purchase dots are never cleared by a click here.
        if("purchase".equals(type)){
            return;
        }
        HashMap<String , Boolean> redDotInfo = PlatformManager.getInstance().getRedDotInfo();
        if(redDotInfo.containsKey(type)){
            Boolean hasRedDot = redDotInfo.get(type);
            if(hasRedDot != null && hasRedDot){
                // The flag is cleared locally and the dots refreshed before the server call, so
                // the dot disappears whatever the server replies, and both callbacks only log.
                redDotInfo.put(type, false);
                FloatingManager.getInstance().updateRedDot();
                MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
                // Signing data comes from the member info result, and role and server ids from the
                // platform entity; both must already be loaded, or these calls fail on null.
                MemberInfo.ResultBean resultBean = memberInfo.getResult();
                PlatformEntity entity = PlatformManager.getInstance().getPlatformEntity();
                String uid = entity.getUid();
                String serverId = entity.getServerCode();
                String roleId = entity.getRoleId();
                String sign = resultBean.getSign();
                String timestamp = resultBean.getTimestamp();
                PlatformHelper.dismissEfeRedDot(mActivity, type,uid, sign, timestamp,roleId,serverId, new RedDotCallback.EfeRedDotCallback() {
                    @Override
                    public void onSuccess(String success) {
                        LogUtil.d("消除红点成功，类型：" + type);
                    }

                    @Override
                    public void onError() {
                        LogUtil.d("消除红点失败，类型：" + type);
                    }
                });
            }
        }
    }

    /**
     * Replaces the static reference with the new window, which its constructor has already added
     * to the screen.
     */
    public static void show(Activity activity, int positionX, int positionY , ArrayList<FloatingButtons.ButtonsBean> itemBeans, FloatingWindowClickListener listener){
        mFloatingWindow = new FloatingWindow(activity , positionX , positionY , itemBeans , listener);
    }

    public static void hide(){
        if(mFloatingWindow != null){
            mFloatingWindow.removeView();
        }
    }

    public static FloatingWindow getFloatingWindow(){
        return mFloatingWindow;
    }

    interface FloatingWindowClickListener{
        void onClick(View v , FloatingButtons.ButtonsBean buttonsBean);
    }

    /**
     * Returns 13% of the shorter screen side, e.g. 1080 px gives (int)140.4 = 140 px; from API 17
     * the real size, including system bars, is used.
     */
    public int getFloatingDiameter(Activity context){
        Display display = context.getWindowManager().getDefaultDisplay();

        Point size = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        // Diameter is derived from the shorter screen side
        int shortSide = size.y > size.x ? size.x : size.y;
        return (int) (shortSide * 0.1 * 1.3);
    }
}
