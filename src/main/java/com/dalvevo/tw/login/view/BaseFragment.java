/*
 * Abstract base fragment that wraps each subclass layout inside a shared RelativeLayout, overlays
 * a timed text view used as an in-fragment toast, and offers loading-dialog, keyboard and
 * navigation helpers. The view is built in onCreateView, then onViewCreated adds the toast view
 * and calls initViews before initListener. Only one CountDownTimer is held at a time. A new toast
 * finishes the previous one first, and pause and resume cancel and restart the current timer.
 * Context lookups return the host activity.
 */
package com.dalvevo.tw.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected ProgressDialog mProgressDialog;
    private TextView toast;
    private CountDownTimer timer;
    private RelativeLayout mBaseLayout;
    protected View mLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the base layout's root to be a RelativeLayout; setToastView later adds
        // the toast to this layout.
        mBaseLayout = (RelativeLayout) inflater.inflate(R.layout.e_twui4_fragment_base, container, false);
        mLayout = inflater.inflate(getLayoutId(), container, false);
        // The subclass layout fills the base layout.
        mBaseLayout.addView(mLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return mBaseLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toast is added after mLayout, so RelativeLayout draws it above the subclass content.
        setToastView();

        initViews();
        initListener();
    }

    protected View getLayout() {
        return mLayout;
    }

    /**
     * 跳转到新的fragment
     *
     * @param fragment
     */
    protected void replaceFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The new fragment's getFlag value becomes its tag. Putting the transaction on the back
        // stack lets the back key return to this fragment.
        transaction.replace(R.id.frame_layout, fragment, fragment.getFlag());
        transaction.addToBackStack(null);
        // Allowing state loss lets the commit run after the activity saved its state, but that
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void setToastView() {
        // The padding dimension also serves as the corner radius; getDimension returns pixels as a
        // float, which is truncated here.
        int padding = (int) getResources().getDimension(R.dimen.e_twui4_toast_padding);
        int margin = (int) getResources().getDimension(R.dimen.e_twui4_toast_margin);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.BLACK);
        // Alpha 150 out of 255 gives a semi-transparent black background.
        shape.setAlpha(150);
        shape.setCornerRadius(padding);

        toast = new TextView(getContext());
        toast.setGravity(Gravity.CENTER);
        toast.setTextColor(Color.WHITE);
        toast.setBackground(shape);
        toast.setPadding(padding, padding, padding, padding);
        toast.setVisibility(View.GONE);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        mBaseLayout.addView(toast, lp);
    }

    @Override
    public void toast(CharSequence text) {
        toast(text, null);
    }

    public void toast(CharSequence text, final ToastCallback callback) {
        // Null or empty text shows nothing and never runs the callback.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            setToastView();
        }

        // The old timer is cancelled and its onFinish is called by hand, so its toast hides and
        // its callback still runs before the new text appears.
        if (timer != null) {
            CountDownTimer previous = timer;
            previous.cancel();
            previous.onFinish();
        }

        toast.setText(text, TextView.BufferType.SPANNABLE);
        toast.setVisibility(View.VISIBLE);

        // The toast stays up 2500 ms; the 500 ms ticks do nothing.
        timer = new CountDownTimer(2500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clear the field only if this is still the current timer, so a stale finish
                // cannot drop a newer toast's timer.
                if (timer == this) {
                    timer = null;
                }
                toast.setVisibility(View.GONE);
                if (callback != null) {
                    callback.callback();
                }
            }
        }.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only cancelled, not cleared, so onResume can start it again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer != null) {
            // CountDownTimer.start() restarts the full 2500 ms rather than resuming, so after a
            // pause the toast stays up for the whole duration again; a finished timer is cleared
            // and not restarted.
            timer.start();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(ResUtil.getString(getContext(), "e_twui4_progress_msg"));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the decor view's window token, so the keyboard hides whichever view has focus.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean hideLoading() {
        // Returns true only when a showing dialog was cancelled; otherwise it logs a warning and
        // returns false.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            return true;
        } else {
            LogUtils.w("Loading dialog is not loading!");
            return false;
        }
    }

    public String getString(String key) {
        return ResUtil.getString(context(), key);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * getActivity returns null while the fragment is not attached, so this can return null.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Runs once the toast hides, either when its time runs out or when a newer toast replaces it.
     */
    public interface ToastCallback {
        void callback();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    /**
     * Used as the fragment tag in replaceFragment.
     */
    public abstract String getFlag();
}
