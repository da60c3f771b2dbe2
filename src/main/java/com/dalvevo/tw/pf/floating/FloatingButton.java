/*
 * Shows a draggable logo in a sub-panel window attached to the activity, with a small dot badge in
 * one top corner. Dragging the logo moves the window through updateFloatingLayout. On release,
 * move2Edge snaps it to the left or right edge of the visible frame, while a short tap reports the
 * snapped position to the click listener and removes the window. mWindowParams, mVisibleFrame and
 * the size fields are shared by all movement code, and getScreenSize must fill mButtonSize before
 * getWindowParams runs. halfHide shrinks the logo and slides it partly past the edge, and onDraw
 * moves it out of a display cutout in landscape.
 */
package com.dalvevo.tw.pf.floating;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.common.pf.DisplayCutoutHelper;
import com.dalvevo.tw.R;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.ScreenUtil;

/**
 * 悬浮按钮控制
 */
public class FloatingButton extends RelativeLayout {

    private static final String LOG_TAG = "FloatingButton";

    private ImageView mLogo;
    private ImageView mRedDot;
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;
    private Activity mActivity;
    private int mButtonSize;
    private int mScreenWidth, mScreenHeight, mStatusHeight;
    private FloatingClickListener mFloatingClickListener;
    /**
     * The decor view's visible display frame, shifted left by the cutout width in
     * updateVisibleFrameRect when needed; its left and right are the edges the button snaps to.
     */
    private final Rect mVisibleFrame = new Rect();
    /**
     * True when the button sits on the right edge, so the dot is aligned to the inner, on-screen
     * side.
     */
    private boolean mRedDotShowLeft = false;
    /**
     * When false, onDraw and moveOutCutoutRect never move the window.
     */
    private boolean isDisplayCutout = false;
    /**
     * Rotation recorded at creation; onDraw compares it with the current rotation to detect a flip
     * between the two landscape orientations.
     */
    private int mRotation;

    public FloatingButton(Activity activity, int positionX, int positionY) {
        super(activity);
        mActivity = activity;
        initView(positionX, positionY);
    }

    /**
     * Order matters: the frame and sizes must be read before getWindowParams uses mButtonSize, and
     * the view must be added to the window manager before move2Edge calls updateViewLayout on it.
     */
    private void initView(int positionX, int positionY) {
        setBackgroundColor(0x00000000);
        this.mWindowManager = mActivity.getWindowManager();

        updateVisibleFrameRect();
        getScreenSize();

        isDisplayCutout = DisplayCutoutHelper.init(mActivity, mVisibleFrame);
        mRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        mWindowParams = getWindowParams(positionX, positionY);
        mWindowManager.addView(this, mWindowParams);
        mLogo = new ImageView(mActivity);
        addView(mLogo, new LayoutParams(mButtonSize, mButtonSize));
        mRedDot = new ImageView(mActivity);
        mRedDot.setBackgroundResource(R.drawable.m_twpf_float_red_dot);

        // The dot starts at 8dp, but the first move2Edge replaces these params with 10dp ones from
        // updateRedDotPosition.
        LayoutParams rlParams = new LayoutParams(ScreenUtil.dp2px(mActivity, 8), ScreenUtil.dp2px(mActivity, 8));
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRedDot.setVisibility(View.GONE);
        addView(mRedDot, rlParams);

        GlideUtil.loadRes(mActivity, "m_twpf_float_logo", mLogo);
        mLogo.setOnTouchListener(new FloatingTouchListener());
        move2Edge();
        // Only onFinish matters: 300 ms after creation the button tucks itself half-hidden at its
        // edge.
        new CountDownTimer(300, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                halfHide();
            }
        }.start();
    }

    /**
     * Snaps by comparing x with half the screen width. With width 1080 and x 700 (> 540), x
     * becomes right - size and the dot moves left. y is clamped into [mStatusHeight, mScreenHeight
     * - size]. It also restores the full-size logo that halfHide replaced.
     */
    private void move2Edge() {
        if (mWindowParams.x > mScreenWidth / 2) {
            mWindowParams.x = mVisibleFrame.right - mButtonSize;
            mRedDotShowLeft = true;
        } else {
            mWindowParams.x = mVisibleFrame.left;
            mRedDotShowLeft = false;
        }

        if (mWindowParams.y < mStatusHeight) {
            mWindowParams.y = mStatusHeight;
        } else if (mWindowParams.y > mScreenHeight - mButtonSize) {
            mWindowParams.y = mScreenHeight - mButtonSize;
        }

        updateRedDotPosition();

        mWindowManager.updateViewLayout(this, mWindowParams);
        GlideUtil.loadRes(mActivity, "m_twpf_float_logo", mLogo);
        mLogo.setLayoutParams(new LayoutParams(mButtonSize, mButtonSize));
    }

    /**
     * The logo shrinks to 70% and half of it goes past the edge. With diameter 140, size is 98. On
     * the left edge x becomes left - 49; on the right edge x = right - 140 becomes right - 49.
     * onConfigurationChanged tests for exactly these x values.
     */
    public void halfHide() {
        final int size = (int) (mButtonSize * 0.7);
        String animName, drawable;
        int positionX;
        if (mWindowParams.x < mScreenWidth / 2) {
            //左侧隐藏
            positionX = mWindowParams.x - size / 2;
            // Only the left branch narrows the window; the next ACTION_DOWN sets the width back to
            // mButtonSize.
            mWindowParams.width *= 0.7;
            mRedDotShowLeft = false;
            animName = "m_twpf_float_hide_left";
            drawable = "m_twpf_float_hide_left";
        } else {
            //右侧隐藏
            positionX = mWindowParams.x + mButtonSize - size / 2;
            mRedDotShowLeft = true;
            animName = "m_twpf_float_hide_right";
            drawable = "m_twpf_float_hide_right";
        }

        Animation animation = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getIdByName(mActivity, animName, "anim"));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On the 0–255 scale of ImageView.setAlpha(int), 178 is about 70% opacity.
                mLogo.setAlpha(178);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The smaller drawable, the size and the new x are applied only after the
                // animation ends, so it plays at the old position and size.
                GlideUtil.loadRes(mActivity, drawable, mLogo);
                mLogo.setLayoutParams(new LayoutParams(size, size));
                mWindowParams.x = positionX;
                updateRedDotPosition();
                mWindowManager.updateViewLayout(FloatingButton.this, mWindowParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animated transform is dropped at the end, leaving the new layout in charge.
        animation.setFillAfter(false);
        mLogo.startAnimation(animation);
    }

    /**
     * removeViewImmediate throws when the view is not attached, for example on a second call; that
     * exception is caught and printed.
     */
    public void hide() {
        try {
            mWindowManager.removeViewImmediate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds fresh params, so any earlier x/y is discarded. The view must be detached, as after
     * hide, before addView is called again.
     */
    public void show(int positionX, int positionY) {
        mWindowParams = getWindowParams(positionX, positionY);
        mWindowManager.addView(this, mWindowParams);
    }

    /**
     * Clamps so at most half the button crosses a frame edge. With size 140 and frame 0..1080, x
     * stays within [-70, 1010]; y stays within [mStatusHeight - 70, mScreenHeight - 70].
     */
    private void updateFloatingLayout(int offsetX, int offsetY) {
        if (null == mWindowParams) {
            mWindowParams = getWindowParams(offsetX, offsetY);
        }
        int tmpX = mWindowParams.x + offsetX;
        int tmpY = mWindowParams.y + offsetY;
        int maxValue = mButtonSize / 2;

        if (tmpX < mVisibleFrame.left - maxValue) {
            mWindowParams.x = mVisibleFrame.left - maxValue;
        } else if (tmpX > mVisibleFrame.right - maxValue) {
            mWindowParams.x = mVisibleFrame.right - maxValue;
        } else {
            mWindowParams.x = tmpX;
        }

        if (tmpY < mStatusHeight - maxValue) {
            mWindowParams.y = mStatusHeight - maxValue;
        } else if (tmpY > mScreenHeight - maxValue) {
            mWindowParams.y = mScreenHeight - maxValue;
        } else {
            mWindowParams.y = tmpY;
        }

        mWindowManager.updateViewLayout(this, mWindowParams);
    }

    /**
     * getX/getY are relative to the logo, and the window follows the finger. The finger therefore
     * stays near the same local point, so dragX - lastX gives the movement since the window last
     * moved.
     */
    class FloatingTouchListener implements OnTouchListener {

        float lastX = 0, lastY = 0;
        float dragX, dragY;
        long startTime;
        float downRawX, downRawY;
        int counter;

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            dragX = event.getX();
            dragY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = dragX;
                    lastY = dragY;
                    // Down time and raw screen position are kept to tell a tap from a drag on
                    // ACTION_UP.
                    startTime = event.getEventTime();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    counter = 0;
                    // Any touch undoes halfHide: full logo, full size and full window width.
                    GlideUtil.loadRes(mActivity, "m_twpf_float_logo", mLogo);
                    mLogo.setLayoutParams(new LayoutParams(mButtonSize, mButtonSize));
                    mWindowParams.width = mButtonSize;
                    mWindowManager.updateViewLayout(FloatingButton.this, mWindowParams);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only moves 1, 4, 7, … are applied. The offset is measured against the fixed
                    // down point, so skipped events lose no distance.
                    if (++counter % 3 != 1) {
                        return true;
                    }
                    int offsetX = (int) (dragX - lastX);
                    int offsetY = (int) (dragY - lastY);
                    updateFloatingLayout(offsetX, offsetY);
                    break;
                case MotionEvent.ACTION_UP:
                    updateFloatingLayout((int) (dragX - lastX), (int) (dragY - lastY));

                    move2Edge();

                    long eventTime = event.getEventTime();
                    // A tap is shorter than 200 ms and moves under 10 px on each axis. The
                    // listener gets the snapped position, then the window is removed.
                    if (Math.abs(eventTime - startTime) < 200 && Math.abs(event.getRawX() - downRawX) < 10
                            && Math.abs(event.getRawY() - downRawY) < 10) {
                        if (mFloatingClickListener != null) {
                            mFloatingClickListener.onClick(mLogo, mWindowParams.x, mWindowParams.y);
                            hide();
                        }
                    }
                    break;
                default:
            }
            // Returning true for every action keeps the whole gesture on the logo.
            return true;
        }

    }

    /**
     * Recomputes the diameter too, so callers after a rotation get a size for the new display.
     */
    private void getScreenSize() {
        mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
        mScreenHeight = ScreenUtil.getScreenHeight(mActivity);
        mStatusHeight = ScreenUtil.getStatusHeight(mActivity);
        mButtonSize = getFloatingDiameter(mActivity);
    }

    /**
     * Compares the window's visible frame with the decor's local visible rect. A positive gap on
     * the right is treated as the cutout. For example, frame 80..2340 with local right 2260 gives
     * offset 80, and the frame becomes 0..2260. The shift is skipped when left is smaller than the
     * gap, so left never goes negative.
     */
    private void updateVisibleFrameRect(){

        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisibleFrame);
        //获取当前显示状态下,DecorView所处的矩形，其中不包含刘海
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getLocalVisibleRect(rect);
        //当前矩形和mVisibleFrame的差值, 即刘海区域
        int offset = mVisibleFrame.right - rect.right;
        LogUtil.d(LOG_TAG, "shift : " + offset);
        if (offset > 0) {
            if (mVisibleFrame.left >= offset) {
                mVisibleFrame.right -= offset;
                mVisibleFrame.left -= offset;
            }
        }
        LogUtil.i("DisplayCutout", "mVisibleFrame:" + mVisibleFrame );
    }

    private WindowManager.LayoutParams getWindowParams(int positionX, int positionY) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = positionX;
        params.y = positionY;
        params.width = mButtonSize;
        params.height = mButtonSize;
        params.format = 1;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // A sub panel over the activity window. Not focusable, so keys stay with the activity. Not
        // touch-modal, so touches outside reach the activity. No layout limits, so x may go
        // negative as halfHide needs.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    public void setmFloatingClickListener(FloatingClickListener mFloatingClickListener) {
        this.mFloatingClickListener = mFloatingClickListener;
    }

    interface FloatingClickListener {
        void onClick(View view, int positionX, int positionY);
    }

    /**
     * Classifies the position before sizes change, then rebuilds it in the new layout. y keeps its
     * proportion: y 540 of height 1080 gives 0.5, which becomes 960 for height 1920. Position 0
     * resets x to 0 rather than to the frame's left.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        LogUtil.i("FloatingButton","onConfigurationChanged");
        double percentY = (double) mWindowParams.y / mScreenHeight;
        int position=0 ;
        // These match the x values halfHide produces, and only while the frame and diameter are
        // unchanged since then.
        if (mWindowParams.x == mVisibleFrame.left - (int) (mButtonSize * 0.7) / 2) {
            //左侧隐藏up
            position=-1;
        } else if(mWindowParams.x == mVisibleFrame.right - (int) (mButtonSize * 0.7) / 2) {

            //右侧隐藏up
            position=1;
        } else if(mWindowParams.x > mScreenWidth / 2){
            //右侧半显up
            position=2;

        }else {
            //左侧半显up
            position=0;
        }
        updateVisibleFrameRect();
        getScreenSize();

        mWindowParams.x=0;
        if(position==-1){
            //左侧隐藏down
            mWindowParams.x = mVisibleFrame.left - (int) (mButtonSize * 0.7) / 2;
        }else if(position==1){

            //右侧隐藏down
            mWindowParams.x = mVisibleFrame.right - (int) (mButtonSize * 0.7) / 2;
        }else if(position==2){
            //右侧半显down
            mWindowParams.x = mVisibleFrame.right - mButtonSize ;
        }
        mWindowParams.y =  (int)(mScreenHeight*percentY);
        mWindowManager.updateViewLayout(FloatingButton.this, mWindowParams);
    }

    /**
     * Acts only with a cutout, when both the stored and the current rotation are landscape. A flip
     * between 90 and 270 re-snaps to the edge; otherwise the window is pushed out of the cutout.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDisplayCutout) {
            return;
        }
        //原始保存的角度不正确，再次调用配置信息的角度不一致，需要再次调整位置
        if ((mRotation != Surface.ROTATION_90) && (mRotation != Surface.ROTATION_270)) {
            return;
        }
        int rotation =  mActivity.getWindowManager().getDefaultDisplay().getRotation();
        if ((rotation != Surface.ROTATION_90) && (rotation != Surface.ROTATION_270)) {
            return;
        }
        if (rotation != mRotation) {
            mRotation = rotation;
            move2Edge();
        } else {
            moveOutCutoutRect();
        }
    }

    /**
     * Builds the logo's screen rect from this view's on-screen location and the logo's size. The
     * helper's offset moves the window, and a null or too-short result leaves it in place.
     */
    private void moveOutCutoutRect() {
        if (!isDisplayCutout) {
            return;
        }
        if (mLogo == null) {
            return;
        }
        //获取大致位置
        int height = mLogo.getHeight();
        int width = mLogo.getWidth();
        if (height <= 0 || width <= 0)
        {
            return;
        }
        Rect rect = new Rect();
        int[] outLocation = new int[2];
        getLocationOnScreen(outLocation);
        rect.left = outLocation[0];
        rect.right = rect.left + width;
        rect.top = outLocation[1];
        rect.bottom = rect.top + height;
        // Returns the shift needed to move rect out of the cutout, or null when no move applies.
        int[] resultOffset = DisplayCutoutHelper.outCutoutRect(mActivity, rect);
        if (resultOffset == null) {
            return;
        }
        if (resultOffset.length < 2) {
            return;
        }
        mWindowParams.x = rect.left + resultOffset[0];
        mWindowParams.y = rect.top + resultOffset[1];
        mWindowManager.updateViewLayout(FloatingButton.this, mWindowParams);
    }

    /**
     * Rebuilds 10dp params on each call, aligned to the side away from the screen edge.
     */
    private void updateRedDotPosition() {
        LayoutParams rlParams = new LayoutParams(ScreenUtil.dp2px(mActivity, 10), ScreenUtil.dp2px(mActivity, 10));
        int position = mRedDotShowLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT;
        rlParams.addRule(position);
        mRedDot.setLayoutParams(rlParams);
    }

    public ImageView getRedDot() {
        return mRedDot;
    }

    /**
     * 计算悬浮按钮直径,公式：min(widht, height) * 10% * 1.3
     * @param activity 当前窗口
     * @return value
     */
    public int getFloatingDiameter(Activity activity){
        // On API 17 and above, the real size includes system bars. For 1080×2340, 1080 × 0.13 =
        // 140.4 gives 140.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }
        int height = outPoint.y;
        int width = outPoint.x;

        return (int)(Math.min(height, width) * 0.1 * 1.3);
    }
}
