/*
 * Binds the current guest or third-party login to a new name and password. initViews attaches the
 * presenter and builds a ThirdBindDialog.Form over this fragment's layout. initListener works out
 * the login type and the id once, then passes them with the presenter to the form on each confirm.
 * On success the new account is saved and the screen moves on to LoginFragment.
 */
package com.dalvevo.tw.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.dialog.ThirdBindDialog;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.util.DeviceUtil;

/**
 * Binds the guest or third-party login to a new account (name and password), the fragment form of
 * ThirdBindDialog. The login type comes in the "loginType" argument, else it is the auto-login
 * type; a guest's id is this device's id. Once bound, the account login opens with the new
 * account filled in.
 */
public class ThirdFragment extends BaseFragment implements ThirdBindContract.View {

    public static final String FLAG = "Flag_Third";

    private ThirdBindPresenter mThirdBindPresenter = new ThirdBindPresenter();

    /**
     * The same form class the dialog uses, here working on this fragment's views.
     */
    private ThirdBindDialog.Form mForm;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_third;
    }

    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s33010", null);
        mThirdBindPresenter.attachView(this);
        RelativeLayout titleRl = mLayout.findViewById(R.id.third_title);
        ((TextView) titleRl.findViewById(R.id.title)).setText(getString("e_twui4_bind_account"));
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        mForm = new ThirdBindDialog.Form(mLayout, this);
    }

    @Override
    protected void initListener() {
        Bundle bundle = getArguments();
        // A missing bundle, a missing key or an empty value all lead to the stored auto-login
        // type.
        String type = bundle == null ? null : bundle.getString("loginType");
        final String loginType = TextUtils.isEmpty(type) ? DataHelper.getAutoLoginType(getContext()) : type;
        // Worked out once when the listeners are set, not on each tap: the MAC type uses the
        // device UUID, and any other type uses the stored third-party id.
        final String thirdId = Constants.Platform.MAC.equals(loginType)
                ? DeviceUtil.getUUID(getContext()) : DataHelper.getAutoLoginThirdplateid(getContext());
        mLayout.findViewById(R.id.third_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                mForm.bind(mThirdBindPresenter, loginType, thirdId);
            }
        });
    }

    @Override
    public void bindSucceed(String message, String account, String password) {
        // Saved with the remember flag set, so LoginFragment's fill puts the password in as well
        // as the name.
        AccountHelper.saveAccountInfo(getContext(), account, password, true);
        // This screen is popped first, then replaceFragment shows LoginFragment.
        getFragmentManager().popBackStack();
        replaceFragment(new LoginFragment());
    }

    @Override
    public void bindFailed(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mThirdBindPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
