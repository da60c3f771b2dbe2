/*
 * Base fragment for BaseView screens, with toast helpers and a progress dialog that is built once
 * per fragment and reused. hideLoading reports whether a dialog was actually dismissed.
 */
package com.dalvevo.tw.pf.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.util.ToastUtil;

public class BaseFragment extends Fragment implements BaseView {
    private Dialog mLoading;//加载ProgressBar
    @Override
    public void toast(CharSequence content) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.show(context(), content);
        }
    }

    protected void toast(int content) {
        // Resource id 0 is skipped.
        if (content != 0) {
            Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on the first call and reused after that, so repeated calls show
        // the same dialog.
        if(mLoading==null) {
            mLoading = new Dialog(getContext(),R.style.m_twpf_dialog);
            ProgressBar progressBar = new ProgressBar(getContext());
            mLoading.setContentView(progressBar);
        }
        mLoading.show();
    }

    @Override
    public boolean hideLoading() {
        // Returns false and logs a warning when the dialog was never built or is already hidden.
        if(mLoading!=null && mLoading.isShowing()){
            mLoading.dismiss();
            return true;
        }else {
            LogUtils.w("Loading dialog is not mLoading!");
        }
        return false;
    }


    @Override
    public Context context() {
        return getContext();
    }
}
