/*
 * Shows the e_twui4_fragment_third layout as a fixed-size dialog driven by a ThirdBindPresenter.
 * The presenter is attached in the constructor and detached in cancel, so every close should go
 * through cancel. The confirm button hands the Form's checked input to the presenter, together
 * with the login type and third-party id given at construction. On bindSucceed the new account and
 * password are saved through AccountHelper before the dialog closes; bindFailed leaves the dialog
 * open as it is.
 */
package com.dalvevo.tw.login.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ConfirmButton;

/**
 * Binds the current third-party or guest login to a new account (name and password), from the
 * account management dialog. Closing it in any way goes through cancel.
 */
public class ThirdBindDialog extends BaseDialog implements ThirdBindContract.View {

    /**
     * One presenter per dialog; it holds this view from the constructor until cancel detaches it.
     */
    private ThirdBindPresenter mThirdBindPresenter = new ThirdBindPresenter();

    public ThirdBindDialog(Context context, final String loginType, final String thirdPlateId) {
        super(context);
        // The tracking event fires once for each dialog built, whether or not a bind follows.
        TrackUtil.logEvent(getContext(), "s33010", null);
        mThirdBindPresenter.attachView(this);
        setCanceledOnTouchOutside(false);
        // Transparent background, so only the inflated layout shows; the no-title feature has to
        // be requested before setContentView below.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        View layout = getLayoutInflater().inflate(R.layout.e_twui4_fragment_third, null);
        // The root is given the login screens' fixed size here, because inflating with a null
        // parent drops the layout's own root params.
        setContentView(layout, new ViewGroup.LayoutParams(width, height));

        RelativeLayout titleRl = layout.findViewById(R.id.third_title);
        ((TextView) titleRl.findViewById(R.id.title)).setText(getResourceString("e_twui4_bind_account"));
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through cancel, so the presenter is detached as on any other
                // close.
                cancel();
            }
        });
        // Form looks up its rows in layout and uses this dialog as its BaseView for context and
        // toasts.
        final Form form = new Form(layout, this);
        layout.findViewById(R.id.third_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginType and thirdPlateId are captured once from the constructor, so every
                // confirm press sends the same pair.
                form.bind(mThirdBindPresenter, loginType, thirdPlateId);
            }
        });
    }

    @Override
    public void bindSucceed(String message, String account, String password) {
        // Stores the account and password just bound, before the toast and cancel close the
        // dialog.
        AccountHelper.saveAccountInfo(getContext(), account, password, true);
        toast(message);
        cancel();
    }

    @Override
    public void bindFailed(String message) {
    }

    @Override
    public void cancel() {
        // super.cancel closes the dialog first, then detachView drops the presenter's link to it;
        // nothing in this class attaches the view again afterwards.
        super.cancel();
        LogUtils.i("dialog cancel");
        mThirdBindPresenter.detachView();
    }

    /**
     * The account and password rows of the layout e_twui4_fragment_third, shared by this dialog
     * and ThirdFragment: the new password is checked here (6 to 18 characters, typed twice alike)
     * before the bind is sent.
     */
    public static class Form {
        /**
         * Supplies the context for resource strings and receives the validation toasts.
         */
        private final BaseView mView;
        private final EditText mAccount;
        private final EditText mPassword;
        private final EditText mAgain;

        public Form(View layout, BaseView view) {
            mView = view;
            Context context = view.context();
            LinearLayout accLl = layout.findViewById(R.id.third_account);
            ((TextView) accLl.findViewById(R.id.hint)).setText(ResUtil.getString(context, "e_twui4_account"));
            mAccount = accLl.findViewById(R.id.account);
            // The clear button empties only the account field.
            accLl.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccount.setText("");
                }
            });
            mPassword = passwordRow(layout, R.id.third_password, "e_twui4_password");
            mAgain = passwordRow(layout, R.id.third_password_again, "e_twui4_confirm_pass");
            ConfirmButton confirm = layout.findViewById(R.id.third_confirm);
            confirm.setText(ResUtil.getString(context, "e_twui4_confirm"));
        }

        /**
         * Sets up one password row: its label from hintName, the shared password hint and an eye
         * toggle; returns the row's EditText.
         */
        private EditText passwordRow(View layout, int rowId, String hintName) {
            Context context = mView.context();
            LinearLayout row = layout.findViewById(rowId);
            ((TextView) row.findViewById(R.id.hint)).setText(ResUtil.getString(context, hintName));
            final EditText password = row.findViewById(R.id.password);
            password.setHint(ResUtil.getString(context, "e_twui4_password_hint"));
            CheckBox eye = row.findViewById(R.id.eye);
            eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked shows the text plainly; unchecked brings back the password
                    // variation, which masks it.
                    password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });
            return password;
        }

        public void bind(ThirdBindPresenter presenter, String loginType, String thirdId) {
            Context context = mView.context();
            // Both values are trimmed, so surrounding spaces never count: "  abc123  " is checked
            // as the 6-character abc123.
            String account = mAccount.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                mView.toast(ResUtil.getString(context, "e_twui4_t_account_empty"));
                return;
            }
            // Bounds are inclusive: 6 and 18 characters pass, while 5 or 19 show the format toast.
            if (password.length() < 6 || password.length() > 18) {
                mView.toast(ResUtil.getString(context, "e_twui4_t_password_format2"));
                return;
            }
            // The repeat is trimmed too before comparing; each failed check shows one toast and
            // stops, in the order account, length, match.
            if (!password.equals(mAgain.getText().toString().trim())) {
                mView.toast(ResUtil.getString(context, "e_twui4_t_password_equal"));
                return;
            }
            // Sent only after all three checks pass; the last three arguments are always empty
            // strings.
            presenter.bind(loginType, thirdId, account, password, "", "", "");
        }
    }
}
