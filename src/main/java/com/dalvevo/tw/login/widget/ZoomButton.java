/*
 * An ImageView button that takes its icon from a type string, shrinks to 80% while pressed, and
 * reports each click with that same type to an optional HomeOnClickListener. The constructor runs
 * init once. init sets a transparent background, picks the icon through getIconId and installs a
 * click listener that forwards to whichever listener setHomeOnClickListener stored last.
 * onTouchEvent only changes the scale and still passes every event to ImageView, so normal clicks
 * keep working.
 */
package com.dalvevo.tw.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.HomeOnClickListener;
import com.dalvevo.tw.login.helper.ResUtil;

public class ZoomButton extends ImageView {

    /**
     * Read at click time rather than at construction, so it can be set or replaced after the
     * button is built; while it is null, clicks do nothing.
     */
    private HomeOnClickListener listener;

    public ZoomButton(Context context, String type) {
        super(context);

        init(type);
    }

    private void init(final String type) {
        setBackgroundColor(Color.TRANSPARENT);

        setImageResource(getIconId(type));

        // The anonymous listener captures the constructor's type, so every click reports the
        // string this button was created with.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, type);
                }
            }
        });
    }

    private int getIconId(String type) {
        // This default icon stays for any type that no case below matches; switching on a null
        // type throws NullPointerException.
        int id = R.drawable.e_twui4_home_efun_btn;

        switch (type) {
            case "google":
                id = R.drawable.e_twui4_home_google_btn;
                break;
            case "fb":
                id = R.drawable.e_twui4_home_fb_btn;
                break;
            case "baha":
                id = R.drawable.e_twui4_home_baha_btn;
                break;
            case "mac":
                // These two icons are found by resource name at runtime through ResUtil instead of
                // through generated R constants.
                id = ResUtil.getDrawableId(getContext(), "e_twui4_home_mac_btn");
                break;
            case "efun_register": {
                id = ResUtil.getDrawableId(getContext(), "e_twui4_home_register_btn");
                break;
            }
            case "hms": {
                id = R.drawable.e_twui4_home_huawei_btn;
                break;
            }
        }

        return id;
    }

    /**
     * 设置Home监听
     */
    public void setHomeOnClickListener(HomeOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.8f);
                setScaleY(0.8f);
                break;
            case MotionEvent.ACTION_UP:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
            // Restores full size when the gesture is aborted, so the button does not stay shrunk
            // without an ACTION_UP.
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
            default:
                break;
        }
        // Returning the superclass result keeps ImageView's own click handling, so ACTION_UP both
        // restores the scale and fires the listener set in init.
        return super.onTouchEvent(event);
    }

}
