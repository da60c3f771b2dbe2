/*
 * Shows a confirmation screen for a login started by a scan, and drives it through the
 * LoginPresenter. onCreate stores the auth token from the fragment arguments and the session token
 * held by DataHelper, and initViews and the listeners send both tokens with each request. The
 * presenter is attached before the first request so that its results reach this fragment's
 * LoginContract.View callbacks. Requests go out with code "20" when the views are built and "30"
 * on confirm, and a cancel with code "23" goes out on back. Success shows the returned message and
 * closes the activity, while failure only shows a toast.
 */
package com.dalvevo.tw.scan.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.view.BaseFragment;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

/**
 * 登录确认界面
 */
public class ConfirmFragment extends BaseFragment implements LoginContract.View {

    /**
     * Tag returned by getFlag to identify this fragment.
     */
    public static final String FLAG = "FLAG_CONFIRM";
    private String mAuthToken;
    private String mSessionToken;
    private final LoginPresenter mLoginPresenter = new LoginPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If getArguments() returns null, the exception is caught and mAuthToken stays null, and
        // that null is then sent with every request.
        try {
            mAuthToken = getArguments().getString("authToken");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSessionToken = DataHelper.getSessionToken(getContext());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_scan_confirm;
    }

    @Override
    protected void initViews() {

        mLoginPresenter.attachView(this);

        String appName = getAppName(getContext());
        String confirmTipsStr = getString(R.string.e_twui4_scan_login_tips);
        String confirmTips = String.format(confirmTipsStr, appName);

        SpannableStringBuilder builder = new SpannableStringBuilder(confirmTips);
        // Fixed offset: the app name must begin at character 6 of the formatted tip. For example,
        // a 4-character name colors indices 6 to 9. If the text is shorter than 6 plus the name
        // length, setSpan throws.
        int start = 6;
        // ARGB value: fully opaque red.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
        builder.setSpan(foregroundColorSpan, start, start + appName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView loginTips = getLayout().findViewById(R.id.login_tips);
        loginTips.setText(builder);

        // Sends the first request with code "20" as soon as the views exist, with no extra
        // parameters.
        mLoginPresenter.qrLogin(mAuthToken, mSessionToken, "20", new HashMap<String, String>());
    }

    @Override
    protected void initListener() {
        this.getLayout().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends the code "30" request. The screen stays open until loginSucceed
                // closes it.
                mLoginPresenter.qrLogin(mAuthToken, mSessionToken, "30", new HashMap<String, String>());
            }
        });

        this.getLayout().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent before the activity finishes, so it still receives a
                // valid Context.
                mLoginPresenter.cancelScan(getContext(), mAuthToken, mSessionToken, "23", new HashMap<String, String>());
                getActivity().finish();
            }
        });

        // Chooses the name to display from the stored login type. An unknown type, or a lookup
        // that returns empty, falls back to showing the raw type string.
        String loginType = DataHelper.getAutoLoginType(getActivity());
        TextView account = this.getLayout().findViewById(R.id.account);
        String name = null;

        if ("efun".equals(loginType)) {
            name = AccountHelper.getLastAccount(getContext());
        } else if ("fb".equals(loginType)) {
            name = DataHelper.getFacebookAccountName(getContext());
        } else if ("google".equals(loginType)) {
            name = DataHelper.getGoogleAccountName(getContext());
        } else if ("baha".equals(loginType)) {
            name = ResUtil.getString(getContext(), "e_twui4_auto_baha");
        } else if ("mac".equals(loginType)) {
            name = ResUtil.getString(getContext(), "e_twui4_auto_mac");
        } else if ("hms".equals(loginType)) {
            name = DataHelper.getHmsAccountName(getContext());
        }
        account.setText(!TextUtils.isEmpty(name) ? name : loginType);
    }


    /**
     * Not an override. It sends the same "23" cancel as the back icon but does not finish the
     * activity itself.
     */
    public void onBackPressed() {
        mLoginPresenter.cancelScan(getContext(), mAuthToken, mSessionToken, "23", new HashMap<String, String>());
    }

    /**
     * This screen ignores the contract callbacks whose bodies are empty.
     */
    @Override
    public void showCaptcha() {

    }

    @Override
    public void loadCaptcha(byte[] data) {

    }

    /**
     * Shows the server message and then closes the activity. Nothing more is done after a
     * successful login.
     */
    @Override
    public void loginSucceed(LoginResultBean bean) {
        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void loginFailed(String message) {
        toast(message);
    }

    @Override
    public void onAnnouncement(String message) {

    }

    @Override
    public void showBehavior(String message) {

    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void undoCancelSucceed(String message) {

    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void accountCancel(String tips, String blockCode, String endTime) {

    }

    @Override
    public String getFlag() {
        return FLAG;
    }

    /**
     * Returns "" on any failure. The highlight span then has zero length at offset 6.
     */
    private String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            LogUtil.e("获取应用名称错误");
        }
        return "";
    }

}
