/*
 * Registers a new account: it checks the name, the password pair and the typed image code, then
 * calls LoginPresenter.register. The image is fetched when the view is built, and again on a tap,
 * after a failed attempt, or when the presenter calls showCaptcha; loadCaptcha draws each image.
 * Success runs LoginFragment.loginFinish with this form's account and password, so the new account
 * is stored and the login activity closes.
 */
package com.dalvevo.tw.login.view;

import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ConfirmButton;

/**
 * Account register: name, password twice and the image code. A registered account is logged in
 * at once, as an account login is.
 */
public class RegisterFragment extends BaseFragment implements LoginContract.View {

    public static final String FLAG = "Flag_Register";

    /**
     * Attached in initViews and detached in onDestroy.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    private EditText mAccount;
    private EditText mPassword;
    private EditText mPasswordAgain;
    private EditText mCode;
    private ImageView mCaptcha;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_register;
    }

    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s32200", null);
        // Must come before the getCaptcha call at the end of initViews, or the first image would
        // have no view to reach.
        mLoginPresenter.attachView(this);

        RelativeLayout titleRl = mLayout.findViewById(R.id.register_title);
        ((TextView) titleRl.findViewById(R.id.title)).setText(getString("e_twui4_home_register"));
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        LinearLayout accLl = mLayout.findViewById(R.id.register_account);
        ((TextView) accLl.findViewById(R.id.hint)).setText(getString("e_twui4_account"));
        mAccount = accLl.findViewById(R.id.account);
        // Clears only the account; the password rows keep their text.
        accLl.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount.setText("");
            }
        });

        // Unlike ChangeFragment, these rows set no IME action.
        mPassword = passwordRow(R.id.register_password, "e_twui4_password");
        mPasswordAgain = passwordRow(R.id.register_password_again, "e_twui4_confirm_pass");

        LinearLayout codeLl = mLayout.findViewById(R.id.register_captcha);
        ((TextView) codeLl.findViewById(R.id.hint)).setText(getString("e_twui4_verify_hint"));
        mCode = codeLl.findViewById(R.id.code);
        mCaptcha = codeLl.findViewById(R.id.captcha);

        ConfirmButton confirm = mLayout.findViewById(R.id.register_confirm);
        confirm.setText(getString("e_twui4_register"));

        // Requested last, after mCaptcha and mCode exist, because loadCaptcha draws into mCaptcha.
        mLoginPresenter.getCaptcha(Constants.VerifyCodePurpose.PURPOSE_REGISTER);
    }

    private EditText passwordRow(int rowId, String hintName) {
        LinearLayout row = mLayout.findViewById(rowId);
        ((TextView) row.findViewById(R.id.hint)).setText(getString(hintName));
        final EditText password = row.findViewById(R.id.password);
        password.setHint(getString("e_twui4_password_hint"));
        CheckBox eye = row.findViewById(R.id.eye);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        return password;
    }

    @Override
    protected void initListener() {
        // A tap on the image asks for a new code.
        mCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
        mLayout.findViewById(R.id.register_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                register();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure with a toast. For example, account "a"
     * with password "12345" stops at the length check, so the image code is never looked at.
     */
    private void register() {
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(getString("e_twui4_t_account_empty"));
            return;
        }
        // Same rule as the password change: 6 to 18 characters, typed twice alike.
        if (password.length() < 6 || password.length() > 18) {
            toast(getString("e_twui4_t_password_format2"));
            return;
        }
        if (!password.equals(mPasswordAgain.getText().toString().trim())) {
            toast(getString("e_twui4_t_password_equal"));
            return;
        }
        // An empty code shows the same hint text that labels the code row.
        if (TextUtils.isEmpty(code)) {
            toast(getString("e_twui4_verify_hint"));
            return;
        }
        TrackUtil.logEvent(getContext(), "s32209", null);
        // The third argument of this form is the image code the register request carries.
        mLoginPresenter.register(account, password, code, null);
    }

    private void refreshCaptcha() {
        // The typed code is cleared so an answer to the old image is not sent with the new one.
        mCode.setText("");
        mLoginPresenter.getCaptcha(Constants.VerifyCodePurpose.PURPOSE_REGISTER);
    }

    @Override
    public void loadCaptcha(byte[] body) {
        // BitmapFactory.decodeByteArray returns null when the bytes are not an image, and
        // setImageBitmap(null) then leaves the view empty.
        mCaptcha.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
    }

    @Override
    public void loginSucceed(LoginResultBean bean) {
        // Uses the same trimmed values that register sent, which loginFinish then saves with the
        // remember flag set.
        LoginFragment.loginFinish(this, bean, mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
    }

    /**
     * The server asks for the image code again when the one sent was wrong; every code is good
     * for one try, so a new one is fetched after any failure.
     */
    @Override
    public void showCaptcha() {
        toast(getString("e_twui4_verify_hint"));
        refreshCaptcha();
    }

    @Override
    public void loginFailed(String message) {
        // The failure message is not shown here; only a new image is fetched.
        refreshCaptcha();
    }

    /**
     * This screen does nothing on this presenter callback or on the other empty ones below.
     */
    @Override
    public void showBehavior(String bhStatus) {
    }

    @Override
    public void onAnnouncement(String announcement) {
    }

    @Override
    public void onAccountBlocked(String message) {
    }

    @Override
    public void onPasswordWrong(String message) {
    }

    @Override
    public void accountCancel(String account, String cancelToken, String message) {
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
        // After detaching, a late captcha or register reply no longer reaches this fragment.
        mLoginPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
