/*
 * Builds its stars only when createdStarBar is called, removing any earlier stars first, so a
 * changed star width needs another call. Each star's click listener repaints the row and then
 * calls back with that star's index. The reported value therefore runs from 0 for one star to 4
 * for five stars.
 */
package com.dalvevo.tw.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.tw.R;
import com.dalvevo.util.ScreenUtil;

/**
 * A row of five stars for grading a customer-service reply. Tapping a star lights it and every
 * star before it, and reports its 0-based index.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    /**
     * Default star width in dp, converted to pixels each time the stars are built.
     */
    private int mStarWidth = 28;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Width of one star in dp; takes effect on the next createdStarBar.
     */
    public void setStarWidth(int starWidth) {
        mStarWidth = starWidth;
    }

    public void createdStarBar(final OnEfunItemClickListener listener) {
        removeAllViews();
        int size = ScreenUtil.dp2px(getContext(), mStarWidth);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.drawable.m_twpf_star_off);
            LayoutParams params = new LayoutParams(size, size);
            // Left and right margins are one eighth of the size. For example, a 56 px star gets 56
            // / 8 = 7 px on each side, taking 70 px of row width.
            params.setMargins(size / 8, 0, size / 8, 0);
            addView(star, params);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop covers every child currently in the row rather than STAR_COUNT.
                    // Tapping index 2 lights children 0, 1 and 2 and turns the rest off.
                    for (int j = 0; j < getChildCount(); j++) {
                        ((ImageView) getChildAt(j)).setImageResource(j <= index ? R.drawable.m_twpf_star_on : R.drawable.m_twpf_star_off);
                    }
                    // With a null listener, a tap only repaints the stars.
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
        }
    }

    public interface OnEfunItemClickListener {
        void onItemClick(int index);
    }
}
