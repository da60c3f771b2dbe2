/*
 * Shows a change-password dialog inflated from a layout with rows for the account, the old
 * password, the new password and its repeat. init wires up the rows: the account is prefilled and
 * made unfocusable when one is given, and each password row gets an eye checkbox that toggles
 * masking. Confirm checks that the trimmed new password is 6 to 18 characters and matches the
 * repeat, then passes the account, old password and new password to ChangePassPresenter. On
 * success the presenter calls changeSucceed, which cancels the dialog; the overridden cancel
 * detaches the presenter and logs a tracking event.
 */
package com.dalvevo.tw.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ConfirmButton;

public class ChangeDialog extends BaseDialog implements ChangePasswordContract.View {

    /**
     * Attached in init and detached in cancel, so it stays bound for as long as the dialog is
     * open.
     */
    private ChangePassPresenter mChangePassPresenter = new ChangePassPresenter();

    private View mLayout;

    private String mAccount;

    public ChangeDialog(Context context, String account) {
        super(context);
        mAccount = account;
        init();
    }

    private void init() {
        // Fires on construction, before the dialog is shown.
        TrackUtil.logEvent(getContext(), "s33030", null);
        mChangePassPresenter.attachView(this);
        setCanceledOnTouchOutside(false);
        // The transparent window background lets the inflated layout's own background define the
        // visible shape; the title feature is requested before setContentView, as Android
        // requires.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The dialog has a fixed pixel size taken from dimension resources, whatever the screen
        // size.
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);

        mLayout = getLayoutInflater().inflate(R.layout.e_twui4_fragment_change, null);
        setContentView(mLayout, lp);

        RelativeLayout titleRl = (RelativeLayout) mLayout.findViewById(R.id.change_title);
        View iv = titleRl.findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden cancel below, so the back icon also detaches the
                // presenter and logs.
                cancel();
            }
        });
        TextView tv = titleRl.findViewById(R.id.title);
        tv.setText(getResourceString("e_twui4_change_password"));

        LinearLayout accLl = mLayout.findViewById(R.id.change_account);
        TextView hint = accLl.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_account"));
        EditText account = accLl.findViewById(R.id.account);
        // With a non-empty account the field shows it in gray and cannot be focused or edited;
        // with null or empty the user types one in.
        if(!TextUtils.isEmpty(mAccount)) {
            account.setText(mAccount);
            account.setTextColor(Color.parseColor("#949494"));
            account.setFocusable(false);
            account.setFocusableInTouchMode(false);
        }
        View clear = accLl.findViewById(R.id.clear);
        clear.setVisibility(View.GONE);

        final LinearLayout oldLl = mLayout.findViewById(R.id.change_password_old);
        hint = oldLl.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_change_old_pass"));
        EditText oldPwd = oldLl.findViewById(R.id.password);
        oldPwd.setHint(getResourceString("e_twui4_password_hint"));
        // Keyboard actions step through old to new to repeat with NEXT, and the last field ends
        // with DONE.
        oldPwd.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        final EditText finalOldPwd = oldPwd;
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
                finalOldPwd.setText("");
                account.requestFocus();
            }
        });

        CheckBox cb = oldLl.findViewById(R.id.eye);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text; unchecked restores the masked password type.
                if (isChecked) {
                    finalOldPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    finalOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        final LinearLayout newLl = mLayout.findViewById(R.id.change_password_new);
        hint = newLl.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_new_pass"));
        EditText newPwd = newLl.findViewById(R.id.password);
        newPwd.setHint(getResourceString("e_twui4_password_hint"));
        newPwd.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        final EditText finalNewPwd = newPwd;
        cb = newLl.findViewById(R.id.eye);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    finalNewPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    finalNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        final LinearLayout againLl = mLayout.findViewById(R.id.change_password_again);
        hint = againLl.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_confirm_new_pass"));
        EditText againPwd = againLl.findViewById(R.id.password);
        againPwd.setHint(getResourceString("e_twui4_password_hint"));
        againPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);

        final EditText finalAgainPwd = againPwd;
        cb = againLl.findViewById(R.id.eye);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    finalAgainPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    finalAgainPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        ConfirmButton btn = mLayout.findViewById(R.id.change_confirm);
        btn.setText(getResourceString("e_twui4_confirm"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = finalNewPwd.getText().toString().trim();
                // The trimmed length must be between 6 and 18 inclusive; for example, 5 characters
                // is rejected and 18 is accepted. The old password is not checked here.
                if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 18){
                    toast(ResUtil.getString(getContext(), "e_twui4_t_password_format2"));
                    return;
                }
                String again = finalAgainPwd.getText().toString().trim();
                // Both sides are trimmed before comparison, so "abc123 " matches "abc123".
                if (!password.equals(again)) {
                    toast(ResUtil.getString(getContext(), "e_twui4_t_password_equal"));
                    return;
                }

                // Logged only after both checks pass, just before the request is sent.
                TrackUtil.logEvent(getContext(), "s33039", null);

                // The account is read back from the field, so it is the prefilled value when one
                // was given, or the typed one otherwise.
                mChangePassPresenter.change(account.getText().toString().trim(),
                        finalOldPwd.getText().toString().trim(), password);
            }
        });
    }

    @Override
    public void changeSucceed(String account, String password) {
        cancel();
    }

    @Override
    public void cancel() {
        super.cancel();
        LogUtils.i("dialog cancel");
        mChangePassPresenter.detachView();
        TrackUtil.logEvent(getContext(), "s36207", null);
    }
}
