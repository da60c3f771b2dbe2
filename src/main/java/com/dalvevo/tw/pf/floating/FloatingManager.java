/*
 * Holds one FloatingButton per process and the last position of the button. showFloatingButton
 * creates the button on first use, or re-adds it after a tap removed it. A tap on the button
 * stores its snapped position and opens FloatingWindow with the menu items. Picking an item
 * reports it to the callback and re-adds the button, which "fhide" items then hide fully or
 * halfway. hideFloatingButton tears both down and clears the position.
 */
package com.dalvevo.tw.pf.floating;

import android.app.Activity;
import android.view.View;

import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * floating 管理器，负责初始化和显示悬浮菜单
 */
public class FloatingManager {

    /**
     * Created lazily without synchronization, so getInstance must be called from one thread, such
     * as the UI thread.
     */
    private static FloatingManager mFloatingManager;
    private FloatingButton mFloatingButton;
    private Activity mActivity;
    /**
     * 0,0 means no stored position; showFloatingButton then places the button at mid-height.
     */
    private int positionX = 0, positionY = 0;

    private FloatingManager() {}

    public static FloatingManager getInstance() {
        if (mFloatingManager == null) {
            mFloatingManager = new FloatingManager();
        }
        return mFloatingManager;
    }

    /**
     * 显示悬浮按钮菜单
     * @param activity 当前窗口
     * @param buttons 悬浮菜单列表集合
     * @param entity 访问信息数据
     * @param mCallback 悬浮菜单回调
     */
    public void showFloatingButton(final Activity activity,
                                   final ArrayList<FloatingButtons.ButtonsBean> buttons,
                                   final PlatformEntity entity,
                                   final FloatingManagerCallback mCallback) {
        if (activity == null) {
            return;
        }
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        if (mCallback == null) {
            return;
        }

        mActivity = activity;

        if (positionX == 0 && positionY == 0) {
            positionY = ScreenUtil.getScreenHeight(activity) / 2;
        }

        // Setting x to the full width makes move2Edge snap the button to the right edge, since x
        // exceeds half the width.
        if (entity.isShowOnRight()) {
            positionX = ScreenUtil.getScreenWidth(mActivity);
        }

        // The button was removed by its own tap or by a full "fhide", so it is re-added at the
        // stored position.
        if (mFloatingButton != null) {
            mFloatingButton.show(positionX, positionY);
            return;
        }

        mFloatingButton = new FloatingButton(mActivity, positionX, positionY);
        mFloatingButton.setmFloatingClickListener(new FloatingButton.FloatingClickListener() {
            @Override
            public void onClick(View view, int positionX, int positionY) {
                // Stores the snapped position, so the menu opens there and the button returns
                // there.
                setFloatingPosition(positionX, positionY);
                FloatingWindow.show(mActivity, FloatingManager.this.positionX, FloatingManager.this.positionY, buttons, new FloatingWindow.FloatingWindowClickListener() {
                    @Override
                    public void onClick(View view, FloatingButtons.ButtonsBean item) {
                        mCallback.onItemClicked(item);
                        // FloatingButton removed itself on the tap, so it is re-added before any
                        // hiding.
                        mFloatingButton.show(FloatingManager.this.positionX, FloatingManager.this.positionY);
                        // "1" removes the button from the window; any other value half-hides it.
                        if ("fhide".equals(item.getType())) {
                            if ("1".equals(item.getFullHidden())) {
                                FloatingManager.this.mFloatingButton.hide();
                            } else {
                                FloatingManager.this.mFloatingButton.halfHide();
                            }
                        }
                    }
                });
            }
        });

        // Called here only when the button is first created; with no button, updateRedDot returns
        // at once.
        updateRedDot();
    }

	/**
	 * 更新悬浮按钮红点
	 */
    public void updateRedDot() {
        if (mFloatingButton == null) {
            return;
        }
        // The dot shows if any entry is true; an empty map hides it.
        Map<String, Boolean> redDotInfo = PlatformManager.getInstance().getRedDotInfo();
        boolean needShowRedDot = false;
        for (Map.Entry<String, Boolean> entry : redDotInfo.entrySet()) {
            if (entry.getValue()) {
                needShowRedDot = true;
                break;
            }
        }
        mFloatingButton.getRedDot().setVisibility(needShowRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置悬浮按钮坐标
     * @param positionX x坐标
     * @param positionY y坐标
     */
    public void setFloatingPosition(int positionX, int positionY) {
        FloatingManager.this.positionX = positionX;
        FloatingManager.this.positionY = positionY;
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideFloatingButton() {
        // The menu window is closed even when no button exists.
        FloatingWindow.hide();
        if (mFloatingButton == null) {
            return;
        }
        // Clearing the position makes the next show start at mid-height.
        positionX =0;
        positionY =0;
        mFloatingButton.hide();
        mFloatingButton = null;
    }

    /**
     * Toggles only the view's visibility; the window stays attached and its position is kept.
     */
    public void setVisibility(boolean visibility){
        if (mFloatingButton == null) {
            return;
        }

        if (visibility) {
            mFloatingButton.setVisibility(View.VISIBLE);
        } else {
            mFloatingButton.setVisibility(View.GONE);
        }
    }

    public interface FloatingManagerCallback {
        void onItemClicked(FloatingButtons.ButtonsBean item);
    }
}
