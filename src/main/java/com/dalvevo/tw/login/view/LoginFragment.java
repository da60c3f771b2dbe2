/*
 * Runs account login: the form is filled from the recently used accounts, the user can pick or
 * delete one in a drop-down list, and the name and password are checked before they go to
 * LoginPresenter. The presenter answers through the LoginContract.View callbacks. The captcha and
 * behavior dialogs call login again with the code they return, and a wrong password clears the
 * field. Success goes to loginFinish, which RegisterFragment also calls. mAccounts is indexed
 * directly by the list positions in the item click and in onItemDelete.
 */
package com.dalvevo.tw.login.view;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.TwuiEntrance;
import com.dalvevo.tw.login.bean.AccountInfoEntity;
import com.dalvevo.tw.login.callback.CaptchaDialogCallback;
import com.dalvevo.tw.login.dialog.CaptchaAlertDialog;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.OnAccountDeleteListener;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.AccountSelectAdapter;
import com.dalvevo.tw.login.widget.ConfirmButton;

import java.util.List;

/**
 * Account (efun) login: name and password, with the recently used accounts to pick from. A
 * successful login remembers the account for the list and for auto login.
 */
public class LoginFragment extends BaseFragment implements LoginContract.View, OnAccountDeleteListener {

    public static final String FLAG = "Flag_Login";

    /**
     * Attached in initViews and detached in onDestroy.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    private EditText mAccount;
    private EditText mPassword;
    private ListView mAccountList;
    private AccountSelectAdapter mAdapter;
    /**
     * Loaded once in initViews; later changes come only from onItemDelete.
     */
    private List<AccountInfoEntity> mAccounts;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_login;
    }

    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s32100", null);
        // Attach before any login request, so the callbacks below can reach this view.
        mLoginPresenter.attachView(this);

        RelativeLayout titleRl = mLayout.findViewById(R.id.login_title);
        TextView title = titleRl.findViewById(R.id.title);
        title.setText(getString("e_twui4_home_efun"));
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        LinearLayout accLl = mLayout.findViewById(R.id.login_account);
        ((TextView) accLl.findViewById(R.id.hint)).setText(getString("e_twui4_account"));
        mAccount = accLl.findViewById(R.id.account);
        // Clears the password too, since a filled password belongs to the account that was shown.
        accLl.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount.setText("");
                mPassword.setText("");
                mAccount.requestFocus();
            }
        });

        LinearLayout pwdLl = mLayout.findViewById(R.id.login_password);
        ((TextView) pwdLl.findViewById(R.id.hint)).setText(getString("e_twui4_password"));
        mPassword = pwdLl.findViewById(R.id.password);
        mPassword.setHint(getString("e_twui4_password_hint"));
        CheckBox eye = pwdLl.findViewById(R.id.eye);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked eye shows plain text; unchecked restores the password variation,
                // because setInputType replaces the whole type.
                mPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        // The most recent account fills the fields; its password only when it was remembered.
        mAccounts = AccountHelper.getRecentlyAccountInfo(getContext());
        // With no stored accounts, both fields stay blank.
        if (!mAccounts.isEmpty()) {
            fill(mAccounts.get(0));
        }
        // This fragment is the adapter's delete listener, so a delete in a row lands in
        // onItemDelete.
        mAdapter = new AccountSelectAdapter(getContext(), mAccounts);
        mAdapter.setAccountItemClickListener(this);
        mAccountList = mLayout.findViewById(R.id.login_account_list);
        mAccountList.setAdapter(mAdapter);

        ConfirmButton confirm = mLayout.findViewById(R.id.login_confirm);
        confirm.setText(getString("e_twui4_login"));
    }

    @Override
    protected void initListener() {
        mLayout.findViewById(R.id.login_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no accounts the button does nothing, so an empty drop-down never opens.
                // Otherwise each tap toggles the list between shown and hidden.
                if (mAccounts.isEmpty()) {
                    return;
                }
                mAccountList.setVisibility(mAccountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the chosen row in the adapter, fills the form from the same position in
                // mAccounts, then closes the list.
                mAdapter.updatePosition(position);
                fill(mAccounts.get(position));
                mAccountList.setVisibility(View.GONE);
            }
        });
        mLayout.findViewById(R.id.login_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first try sends an empty captcha; a code is added only when the presenter
                // asks for one.
                hideKeyboard(getActivity());
                login("");
            }
        });
    }

    /**
     * An account saved without a remembered password leaves the password field blank for the user
     * to type.
     */
    private void fill(AccountInfoEntity entity) {
        mAccount.setText(entity.getAccount());
        mPassword.setText(entity.isRememberPwd() ? entity.getPassword() : "");
    }

    /**
     * Called with "" from the button and with a code from the captcha and behavior dialogs. It
     * rereads the fields each time, so a retry sends what the form holds at that moment. Fields
     * that are empty after trimming stop here with a toast.
     */
    private void login(String captcha) {
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(getString("e_twui4_t_account_empty"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(getString("e_twui4_t_password_empty"));
            return;
        }
        TrackUtil.logEvent(getContext(), "s32109", null);
        mLoginPresenter.login(account, password, captcha, "", null);
    }

    @Override
    public void onItemDelete(int position) {
        // The name is read before the entry is removed, because remove shifts every later
        // position. The adapter selection then goes back to the first row, and the list hides once
        // nothing is left.
        AccountHelper.deleteAccountInfo(getContext(), mAccounts.get(position).getAccount());
        mAccounts.remove(position);
        mAdapter.updatePosition(0);
        if (mAccounts.isEmpty()) {
            mAccountList.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean bean) {
        // Uses the same trimmed field values that login sent, which are the values loginFinish
        // stores.
        loginFinish(this, bean, mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
    }

    /**
     * Ends an account login or register: the account is remembered for the list and for auto
     * login ("efun" has no third-party id), then the game is told and the login screen closes.
     */
    static void loginFinish(BaseFragment fragment, LoginResultBean bean, String account, String password) {
        // Always saves with the remember flag set, then sets EFUN as the auto-login type with an
        // empty third-party id. The login type is put on the bean before TwuiEntrance gets it.
        // Finishing the activity closes the whole login screen, not just this fragment.
        AccountHelper.saveAccountInfo(fragment.getContext(), account, password, true);
        DataHelper.saveAutoLoginType(fragment.getContext(), Constants.Platform.EFUN, "");
        bean.setLoginType(Constants.Platform.EFUN);
        TwuiEntrance.loginSucceed(fragment.getContext(), bean);
        fragment.getActivity().finish();
    }

    @Override
    public void onPasswordWrong(String message) {
        // Only the password is cleared; the message is not shown here.
        mPassword.setText("");
    }

    @Override
    public void showCaptcha() {
        // A code from the dialog runs login again with the current fields; cancel does nothing,
        // and the form stays as it is.
        new CaptchaAlertDialog(getActivity(), Constants.VerifyCodePurpose.PURPOSE_LOGIN, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String code) {
                login(code);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void showBehavior(String url) {
        // The dialog gets the url, the current trimmed account and the EFUN platform. Success
        // retries login with its code; failure leaves the form as it is.
        new BehaviorCaptchaDialog(getActivity(), Constants.BehaviorType.EFUN_LOGIN, url,
                mAccount.getText().toString().trim(), Constants.Platform.EFUN, new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String code) {
                login(code);
            }

            @Override
            public void onFailed() {
            }
        }).show();
    }

    @Override
    public void accountCancel(String account, String cancelToken, String message) {
        // Only the message is shown; the account and token are not used here.
        toast(message);
    }

    /**
     * This screen does nothing on this presenter callback or on the other empty ones below.
     */
    @Override
    public void loadCaptcha(byte[] body) {
    }

    @Override
    public void loginFailed(String message) {
    }

    @Override
    public void onAnnouncement(String announcement) {
    }

    @Override
    public void onAccountBlocked(String message) {
    }

    @Override
    public void undoCancelFailed(String message) {
    }

    @Override
    public void undoCancelSucceed(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, a reply that arrives after destruction no longer calls this fragment.
        mLoginPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
