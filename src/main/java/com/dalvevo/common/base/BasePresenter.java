/*
 * Keeps the view a presenter talks to between attachView and detachView. After detach, mView is
 * null, and subclasses must check isViewDetachView before using it. toastByCode turns a request
 * code into a message, and reportApm forwards events to CommonApmHelper.
 */
package com.dalvevo.common.base;

import android.content.Context;

import com.dalvevo.common.R;
import com.dalvevo.common.login.CommonApmHelper;

/**
 * Base of every presenter: holds the attached view.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    protected boolean isViewDetachView() {
        return mView == null;
    }

    protected V getView() {
        return mView;
    }

    /**
     * Tells the user that a request failed, by its transport code.
     */
    protected void toastByCode(int code) {
        // Nothing is shown after detach or when the view has no context, since the message text is
        // read from that context.
        if (isViewDetachView() || mView.context() == null) {
            return;
        }
        Context context = mView.context();
        int resId;
        switch (code) {
            case 1102:
                resId = R.string.e_common_param_empty;
                break;
            case 1105:
                resId = R.string.e_common_network_unavailable;
                break;
            case 1000:
                resId = R.string.e_common_data_error;
                break;
            default:
                resId = R.string.e_common_request_failed;
                break;
        }
        // Appends the raw code. For example, code 1105 gives the network-unavailable text followed
        // by "(1105)", and any code not listed above gets the request-failed text.
        mView.toast(context.getString(resId) + "(" + code + ")");
    }

    protected void reportApm(Context context, String event, String type) {
        CommonApmHelper.logEvent(context, event, type);
    }
}
