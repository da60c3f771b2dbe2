package com.dalvevo.tw.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page when the last row scrolls into view. One request is
 * outstanding at a time: paging stays blocked until the caller reports completePaging().
 */
public class PagingListView extends ListView implements AbsListView.OnScrollListener {
    private OnPagingListener mPagingListener;
    /**
     * Set when a request goes out; only completePaging clears it.
     */
    private boolean isPaging = false;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to itself, so a later setOnScrollListener call would replace this
        // paging hook.
        setOnScrollListener(this);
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
        // Only a list that is longer than the screen asks for more, once its last row shows.
        if (totalItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && !isPaging && mPagingListener != null) {
            // The flag is set before the listener runs, so scrolling during the request cannot
            // send a second one. For example, with 10 rows, 6 visible from row 4, 4 + 6 = 10
            // fires.
            isPaging = true;
            mPagingListener.onPaging();
        }
    }

    public interface OnPagingListener {
        void onPaging();
    }
}
