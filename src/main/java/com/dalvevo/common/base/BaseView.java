package com.dalvevo.common.base;

import android.content.Context;

/**
 * The view side of every MVP contract.
 */
public interface BaseView {

    void toast(CharSequence message);

    void showLoading();

    /**
     * @return false when the view is gone and the result should be dropped
     */
    boolean hideLoading();

    /**
     * Can be null; toastByCode checks it before use.
     */
    Context context();
}
