/*
 * Gives a pressed look to an image by shrinking it to 95% on each axis when a touch goes down and
 * restoring full size when the touch ends or is cancelled. The enable flag turns this effect on or
 * off, and every event is still passed to ImageView.
 */
package com.dalvevo.tw.pay.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    /**
     * When false, onTouchEvent leaves the scale untouched but still hands the event to ImageView.
     */
    private boolean enable = true;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                }
                // Cancel restores full size as well, so the view does not stay shrunk when a
                // parent takes over the gesture.
                case MotionEvent.ACTION_CANCEL:{
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                }
            }
        }
        // The scale change never consumes the event; the result of ImageView's own handling is
        // what the caller receives.
        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
