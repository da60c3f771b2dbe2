/*
 * Builds the change-password form and checks the new password on the device before it hands the
 * account, old password and new password to ChangePassPresenter. initViews attaches this view to
 * the presenter and sets up the title, the account row and three password rows. initListener reads
 * the fields that initViews fills, so it relies on running after it. The presenter reports back
 * through changeSucceed, which stores the new password for a remembered account and then leaves
 * the screen. The presenter stays attached until onDestroy.
 */
package com.dalvevo.tw.login.view;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.bean.AccountInfoEntity;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ConfirmButton;

/**
 * Change-password screen of the login flow, the fragment form of ChangeDialog: the last account
 * is shown fixed, else the user types it; the new password is checked here before the change.
 */
public class ChangeFragment extends BaseFragment implements ChangePasswordContract.View {

    /**
     * Value returned by getFlag; each fragment in this package has its own distinct Flag_ string.
     */
    public static final String FLAG = "Flag_Change";

    /**
     * Created with the fragment, attached in initViews and detached in onDestroy, so presenter
     * callbacks reach this view only between those two points.
     */
    private ChangePassPresenter mChangePassPresenter = new ChangePassPresenter();

    private EditText mAccount;
    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mAgainPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_change;
    }

    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s33030", null);
        // Attach before any request, so a reply from the presenter has a view to call.
        mChangePassPresenter.attachView(this);

        RelativeLayout titleRl = mLayout.findViewById(R.id.change_title);
        ((TextView) titleRl.findViewById(R.id.title)).setText(getString("e_twui4_change_password"));
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        LinearLayout accLl = mLayout.findViewById(R.id.change_account);
        ((TextView) accLl.findViewById(R.id.hint)).setText(getString("e_twui4_account"));
        mAccount = accLl.findViewById(R.id.account);
        // This screen never shows a clear button: the account is either fixed or typed from
        // scratch.
        accLl.findViewById(R.id.clear).setVisibility(View.GONE);
        String lastAccount = AccountHelper.getLastAccount(getContext());
        // TextUtils.isEmpty is true for both null and "", so in either case the field stays
        // editable for the user to type an account. Otherwise the field is not focusable, and the
        // change always targets the last account.
        if (!TextUtils.isEmpty(lastAccount)) {
            mAccount.setText(lastAccount);
            mAccount.setTextColor(Color.parseColor("#949494"));
            mAccount.setFocusable(false);
            mAccount.setFocusableInTouchMode(false);
        }

        // Each row uses the same child ids, and passwordRow looks them up inside its own row. NEXT
        // on the first two rows and DONE on the last moves the keyboard through old, new and
        // confirm in that order.
        mOldPwd = passwordRow(R.id.change_password_old, "e_twui4_change_old_pass", EditorInfo.IME_ACTION_NEXT);
        mNewPwd = passwordRow(R.id.change_password_new, "e_twui4_new_pass", EditorInfo.IME_ACTION_NEXT);
        mAgainPwd = passwordRow(R.id.change_password_again, "e_twui4_confirm_new_pass", EditorInfo.IME_ACTION_DONE);

        ConfirmButton btn = mLayout.findViewById(R.id.change_confirm);
        btn.setText(getString("e_twui4_confirm"));
    }

    /**
     * Searching within the row view, not the whole layout, keeps the three rows' identical hint,
     * password and eye ids apart.
     */
    private EditText passwordRow(int rowId, String hintName, int imeAction) {
        LinearLayout row = mLayout.findViewById(rowId);
        ((TextView) row.findViewById(R.id.hint)).setText(getString(hintName));
        final EditText password = row.findViewById(R.id.password);
        password.setHint(getString("e_twui4_password_hint"));
        password.setImeOptions(imeAction);
        CheckBox eye = row.findViewById(R.id.eye);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setInputType replaces the whole type: a checked eye shows plain text, and
                // unchecked adds the password variation so the characters are masked again.
                password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        return password;
    }

    @Override
    protected void initListener() {
        mLayout.findViewById(R.id.change_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so spaces at the ends are not counted: "  abc123 " becomes "abc123",
                // which has 6 characters and passes.
                String password = mNewPwd.getText().toString().trim();
                // The range is inclusive: 5 characters are rejected, 6 and 18 pass, and 19 are
                // rejected.
                if (password.length() < 6 || password.length() > 18) {
                    toast(getString("e_twui4_t_password_format2"));
                    return;
                }
                // The confirm field is trimmed the same way before the compare, so a trailing
                // space typed in only one field still matches.
                if (!password.equals(mAgainPwd.getText().toString().trim())) {
                    toast(getString("e_twui4_t_password_equal"));
                    return;
                }
                TrackUtil.logEvent(getContext(), "s33039", null);
                // The old password and the account are only trimmed here, not checked; the account
                // is either the fixed last account or whatever the user typed.
                mChangePassPresenter.change(mAccount.getText().toString().trim(),
                        mOldPwd.getText().toString().trim(), password);
            }
        });
    }

    /**
     * A remembered account keeps the new password, so auto login and the account list go on
     * working; then the screen goes back.
     */
    @Override
    public void changeSucceed(String account, String password) {
        // Only the first saved entry whose name matches is rewritten, and it keeps its own
        // remember flag. An account not in the recent list is left unsaved.
        for (AccountInfoEntity entity : AccountHelper.getRecentlyAccountInfo(getContext())) {
            if (entity.getAccount().equals(account)) {
                AccountHelper.saveAccountInfo(getContext(), account, password, entity.isRememberPwd());
                break;
            }
        }
        // Leaving the screen waits for the toast callback. By then the fragment may be detached,
        // and getFragmentManager then returns null, hence the check.
        toast(getString("e_twui4_t_change_succeed"), new ToastCallback() {
            @Override
            public void callback() {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, a late reply from the presenter no longer reaches this destroyed view.
        mChangePassPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
