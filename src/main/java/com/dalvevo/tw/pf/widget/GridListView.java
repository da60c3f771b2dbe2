package com.dalvevo.tw.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Grid of gift cards that asks for the next page when its last row scrolls into view. Paging runs
 * only while enabled (the caller turns it off after the last page) and one request at a time,
 * until completePaging().
 */
public class GridListView extends GridView implements AbsListView.OnScrollListener {
    private OnPagingListener mPagingListener;
    /**
     * The caller clears this after the last page. While it is false, no request is made.
     */
    private boolean isEnable = true;
    /**
     * Set when a request goes out; only completePaging clears it.
     */
    private boolean isPaging = false;

    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid listens to itself, so a later setOnScrollListener call would replace this
        // paging hook.
        setOnScrollListener(this);
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setOnPagingListener(OnPagingListener listener) {
        mPagingListener = listener;
    }

    public void completePaging() {
        isPaging = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 items, the first visible at 12 and 8 visible, 12 + 8 = 20 fires a
        // request. A grid whose items all fit never pages.
        if (isEnable && !isPaging && mPagingListener != null && totalItemCount > 0
                && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isPaging = true;
            mPagingListener.onPaging();
        }
    }

    public interface OnPagingListener {
        void onPaging();
    }
}
