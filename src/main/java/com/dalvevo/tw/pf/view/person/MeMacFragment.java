/*
 * Shows the user's profile header and a form for binding a new account name and password,
 * optionally together with a phone number confirmed by a verification code. On view creation it
 * reuses member info cached in PlatformManager or requests it through MemberInfoPresenter, and
 * either path ends in initView, which builds the form, requests phone area codes and resumes any
 * code countdown saved in preferences. The code button goes through getVerificationCode to
 * PersonMePresenter, and the confirm button goes through confirmBind to bindAccount. On success,
 * setBindAccount may chain a phone bind answered in setBindPhone. mMemberInfo, mToken and
 * mAreaCode are shared across these callbacks, and the presenters live from onViewCreated to
 * onDestroy.
 */
package com.dalvevo.tw.pf.view.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.BindMail;
import com.dalvevo.common.pf.bean.BindPhone;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.bean.PointSurplus;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.common.pf.contract.PersonMeContract;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.common.pf.presenter.MemberInfoPresenter;
import com.dalvevo.common.pf.presenter.PersonMePresenter;
import com.dalvevo.common.pf.presenter.PhoneAreaPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.dialog.GuestDialog;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three presenter view contracts, so results of asynchronous requests come back through
 * the setter callbacks below, several of which are intentionally empty because this page does not
 * use them.
 */
public class MeMacFragment extends BaseFragment implements PersonMeContract.View, MemberInfoContract.View, PhoneAreaContract.View {

    /**
     * Created with the fragment but only usable between attachView in onViewCreated and detachView
     * in onDestroy.
     */
    private PersonMePresenter mMePresenter = new PersonMePresenter();
    private MemberInfoPresenter mMemberInfoPresenter = new MemberInfoPresenter();
    private PhoneAreaPresenter mPhoneAreaPresenter = new PhoneAreaPresenter();
    private PlatformEntity mPlatformEntity;

    /**
     * Must hold a non-null result before initView runs, because the UID, icon, sex and token are
     * read from it without further null checks.
     */
    private MemberInfo mMemberInfo;
    /**
     * Session token taken from member info and passed with each phone request (send code, bind
     * phone); account binding uses the platform UID instead.
     */
    private String mToken;

    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private LinearLayout mContentLayout;
    /**
     * Supplied from outside through setmClickListener and invoked with a null view once a bind
     * flow ends, so the receiver must not rely on the view argument.
     */
    private View.OnClickListener mClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a generic sub-page shell with close button and title; the actual form is added
        // into mContent later by initView, once member info is known.
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = view.findViewById(R.id.sub_close);
        mTitle = view.findViewById(R.id.sub_title);
        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are attached before any request is issued so that callbacks arriving later have a
        // target.
        mMePresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);
        mPhoneAreaPresenter.attachView(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_person_title_person);
        // Assumes the host activity is a PlatformActivity; the entity supplies login type, role,
        // server, signature, timestamp and UID for requests.
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();
        // A cached result skips the network round trip; otherwise the form is built only when
        // setMemberInfo receives the response.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            mMemberInfoPresenter.getMemberInfo(Constants.PACKAGE_VERSION
                    , mPlatformEntity.getLoginType()
                    , mPlatformEntity.getRoleId()
                    , mPlatformEntity.getServerCode()
                    , mPlatformEntity.getSign()
                    , mPlatformEntity.getTimestamp()
                    , mPlatformEntity.getUid());
        } else {
            mToken = mMemberInfo.getResult().getToken();
            initView();
        }
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        // Without member info the form cannot be filled, so the whole activity is closed rather
        // than showing an empty page.
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("MemberInfo is null");
            getActivity().finish();
            return;
        }
        mMemberInfo = memberInfo;
        // Caching the fetched info lets later openings of this page take the immediate path in
        // onViewCreated.
        PlatformManager.getInstance().setMemberInfo(memberInfo);
        mToken = mMemberInfo.getResult().getToken();
        initView();
    }

    private void initView() {
        // The form is inflated without a parent and then appended to the shell container.
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_person_person, null);
        mContent.addView(mContentLayout);
        initHeadIcon();
        TextView uid = mContentLayout.findViewById(R.id.person_uid);
        uid.setText(mMemberInfo.getResult().getUserInfo().getUid());
        mAccountView = mContentLayout.findViewById(R.id.person_ed_userName);
        mPasswordView = mContentLayout.findViewById(R.id.person_ed_pwd);

        CheckBox pwdEye = mContentLayout.findViewById(R.id.person_pwd_eye);
        // Checked shows the password as plain text; unchecked restores dot masking.
        pwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // The area list arrives asynchronously in setAreaCode; until then mAreaCode stays null and
        // phone validation reports a missing area.
        mPhoneAreaPresenter.getAreaCode(Constants.PLATFORM);
        mPhoneView = mContentLayout.findViewById(R.id.person_mac_ed_phone);
        mVerificationCodeView = mContentLayout.findViewById(R.id.person_mac_ed_vcode);
        mVerificationCodeButton = mContentLayout.findViewById(R.id.person_mac_btn_send_vcode);

        // Restores a countdown started earlier: the preference holds an absolute deadline in
        // milliseconds. For example, a deadline 25 s ahead gives a 26 000 ms timer ticking each
        // second, and the label shows whole seconds by integer division.
        long time = SPUtil.getLong(getContext(), Constants.FILENAME, COUNT_DOWN_TIME);
        if (time > System.currentTimeMillis()) {
            mVerificationCodeButton.setClickable(false);
            mCountDownTimer = new CountDownTimer(time - System.currentTimeMillis() + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mVerificationCodeButton.setText(millisUntilFinished / 1000 + getResources().getString(R.string.m_twpf_get_vcode_again_timedown));
                    mVerificationCodeButton.setClickable(false);
                }

                @Override
                public void onFinish() {
                    mVerificationCodeButton.setText(R.string.m_twpf_get_vcode_again);
                    mVerificationCodeButton.setClickable(true);
                }
            }.start();
        }

        // The click handler itself has no countdown check; repeat requests are blocked only by the
        // button being made non-clickable during the countdown.
        mVerificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerificationCode();
            }
        });

        mContentLayout.findViewById(R.id.person_mac_btn_confirm_bind_efun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmBind();
            }
        });
    }

    /**
     * Uses a default picture chosen by sex when no icon URL exists: "0" selects the girl image,
     * and any other value, including empty, selects the boy image.
     */
    private void initHeadIcon() {
        ImageView headIcon = mContentLayout.findViewById(R.id.person_head_icon);
        String headIconUrl = mMemberInfo.getResult().getUserInfo().getIcon();
        if (TextUtils.isEmpty(headIconUrl)) {
            //男或不显示性别 尝试显示默认男生头像
            if ("0".equals(mMemberInfo.getResult().getUserInfo().getSex())) {
                //女孩
                GlideUtil.loadRes(getActivity(), R.drawable.m_twpf_user_default_girl, headIcon);
            } else {
                //男孩
                GlideUtil.loadRes(getActivity(), R.drawable.m_twpf_user_default_boy, headIcon);
            }
        } else {
            GlideUtil.loadUrlIntoRoundImage(getActivity(), headIconUrl, headIcon);
            GlideUtil.loadUrlIntoRoundImage(getActivity(), headIconUrl, headIcon);
        }

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar only shows a tip; the avatar cannot be changed from this
                // page.
                toast(R.string.m_twpf_change_head_tips);
            }
        });
    }

    private EditText mAccountView;
    private EditText mPasswordView;

    /**
     * Falls back to two built-in areas, 886 and 852, whenever the response, its nested data or its
     * hot list is missing or empty. Each area has a validation regex and a display name looked up
     * by resource name.
     */
    @Override
    public void setAreaCode(PhoneArea phoneArea) {
        if (phoneArea == null || phoneArea.getData() == null || phoneArea.getData().getArea() == null || phoneArea.getData().getArea().getHot() == null || phoneArea.getData().getArea().getHot().size() < 1) {
            phoneArea = new PhoneArea();
            phoneArea.setData(new PhoneArea.DataBean());
            phoneArea.getData().setArea(new PhoneArea.DataBean.AreaBean());
            phoneArea.getData().getArea().setHot(new ArrayList<PhoneArea.DataBean.AreaBean.HotBean>());
            PhoneArea.DataBean.AreaBean.HotBean hotBean1 = new PhoneArea.DataBean.AreaBean.HotBean();
            hotBean1.setAreaKey("886");
            hotBean1.setAreaCode("886");
            // Optional leading zero, one listed leading digit, then 7, 8 or 10 more digits; for
            // example "0912345678" is 0, 9 and eight digits, so it matches.
            hotBean1.setPattern("^0{0,1}[6,7,9](?:\\d{7}|\\d{8}|\\d{10})$");
            hotBean1.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_tw_code"));
            phoneArea.getData().getArea().getHot().add(hotBean1);
            PhoneArea.DataBean.AreaBean.HotBean hotBean2 = new PhoneArea.DataBean.AreaBean.HotBean();
            hotBean2.setAreaKey("852");
            hotBean2.setAreaCode("852");
            hotBean2.setPattern("^0{0,1}[1,5,6,9](?:\\d{7}|\\d{8}|\\d{12})$");
            hotBean2.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_hk_code"));
            phoneArea.getData().getArea().getHot().add(hotBean2);
        }
        initPhoneArea(phoneArea.getData().getArea().getHot());
    }

    /**
     * Currently selected area, used for validation regex and the "code-number" prefix. It is null
     * until initPhoneArea runs.
     */
    private PhoneArea.DataBean.AreaBean.HotBean mAreaCode;

    /**
     * Fills the area selector: a tap opens a list dialog, and the initial choice is the entry
     * keyed "886" if present, otherwise the first entry.
     */
    private void initPhoneArea(List<PhoneArea.DataBean.AreaBean.HotBean> hots) {
        TextView phoneAreaView = mContentLayout.findViewById(R.id.person_mac_area_code);
        if (hots == null || hots.isEmpty()) {
            return;
        }
        // Names are kept in the same order as hots, so the dialog index which picks the matching
        // bean.
        final String[] texts = new String[hots.size()];
        for (int i = 0; i < hots.size(); i++) {
            texts[i] = hots.get(i).getAreaName();
        }
        phoneAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getContext())
                        .setItems(texts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                phoneAreaView.setText(texts[which]);
                                mAreaCode = hots.get(which);
                            }
                        }).show();
            }
        });
        PhoneArea.DataBean.AreaBean.HotBean defaultArea = hots.get(0);
        for (PhoneArea.DataBean.AreaBean.HotBean area : hots) {
            if ("886".equalsIgnoreCase(area.getAreaKey())) {
                defaultArea = area;
                break;
            }
        }
        mAreaCode = defaultArea;
        phoneAreaView.setText(defaultArea.getAreaName());
    }

    private Button mVerificationCodeButton;
    private EditText mPhoneView;
    private EditText mVerificationCodeView;

    /**
     * Checks run in order: empty phone, then missing area, then regex mismatch, each stopping with
     * a toast. The request sends area code and number joined by a dash, for example
     * "886-0912345678".
     */
    private void getVerificationCode() {
        String phone = mPhoneView.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toast(R.string.m_twpf_toast_empty_phone);
            return;
        }

        if (mAreaCode == null) {
            toast(R.string.m_twpf_toast_empty_phone_area);
            return;
        }
        if (!phone.matches(mAreaCode.getPattern())) {
            toast(R.string.m_twpf_toast_error_phone_type);
            return;
        }

        mMePresenter.sendVcodeToPhone(mToken, mAreaCode.getAreaCode() + "-" + phone);

    }

    /**
     * Preference key under which the countdown deadline (current time plus 60 s) is stored.
     */
    private static final String COUNT_DOWN_TIME = "count_down_time";
    private CountDownTimer mCountDownTimer;

    /**
     * Every non-null result is toasted, but only code "1000" starts the countdown. The deadline is
     * persisted before the timer starts so that a recreated page can resume it in initView.
     */
    @Override
    public void setSendVcode(CommonResult vcode) {
        if (vcode == null) {
            return;
        }
        toast(vcode.getMessage());
        if ("1000".equals(vcode.getCode())) {
            SPUtil.putLong(getContext(), Constants.FILENAME, COUNT_DOWN_TIME, System.currentTimeMillis() + 60 * 1000);
            final String timeDownText = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mVerificationCodeButton.setText(millisUntilFinished / 1000 + timeDownText);
                    mVerificationCodeButton.setClickable(false);
                }

                @Override
                public void onFinish() {
                    mVerificationCodeButton.setText(R.string.m_twpf_get_vcode_again);
                    mVerificationCodeButton.setClickable(true);
                }
            }.start();
        }
    }

    /**
     * Account must be non-empty, start with an ASCII letter and be 6 to 18 characters; password
     * must be 6 to 16 characters. All values are trimmed first.
     */
    private void confirmBind() {
        String account = mAccountView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        String phone = mPhoneView.getText().toString().trim();
        String vcode = mVerificationCodeView.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            toast(R.string.m_twpf_toast_empty_account);
            return;
        } else {
            if (!startsWithAsciiLetter(account)) {
                toast(R.string.m_twpf_toast_error_account_first_char);
                return;
            }
            if (account.length() > 18 || account.length() < 6) {
                toast(R.string.m_twpf_toast_error_account);
                return;
            }
        }

        if (TextUtils.isEmpty(password)) {
            toast(R.string.m_twpf_toast_empty_password);
            return;
        } else {
            if (password.length() > 16 || password.length() < 6) {
                toast(R.string.m_twpf_toast_error_password);
                return;
            }
        }

        // The phone section is optional: it is validated only when phone or code has text, and
        // then both are required and the phone must match the area pattern.
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(vcode)) {
            if (TextUtils.isEmpty(phone)) {
                toast(R.string.m_twpf_toast_empty_phone);
                return;
            }
            if (mAreaCode == null) {
                toast(R.string.m_twpf_toast_empty_phone_area);
                return;
            }
            if (!phone.matches(mAreaCode.getPattern())) {
                toast(R.string.m_twpf_toast_error_phone_type);
                return;
            }

            if (TextUtils.isEmpty(vcode)) {
                toast(R.string.m_twpf_toast_empty_vcode);
                return;
            }
        }
        //绑定本账号
        mMePresenter.bindAccount(mPlatformEntity.getUid(), account, password, mPlatformEntity.getLoginType());
    }

    @Override
    public void setPointSurplus(PointSurplus pointSurplus) {

    }

    @Override
    public void setGetBindPhoneGiftResult(String code, String msg) {

    }

    @Override
    public void setBindEmailByVcode(BindMail bindMail) {

    }

    /**
     * On code "1000" the cached info is marked as account-bound. If phone and code are both
     * filled, a phone bind is chained and its callback fires mClickListener; otherwise the
     * listener fires here. The dialog with the entered credentials appears in both success cases.
     */
    @Override
    public void setBindAccount(CommonResult bindAccount) {
        if (bindAccount == null) {
            return;
        }
        if ("1000".equals(bindAccount.getCode())) {
            // Only the status info is null-checked; the UID read further down assumes user info
            // exists.
            if (mMemberInfo.getResult().getUserInfo() != null && mMemberInfo.getResult().getUserInfo().getStatusInfo() != null) {
                mMemberInfo.getResult().getUserInfo().getStatusInfo().setIsBindEfunAccount(true);
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }

            String phone = mPhoneView.getText().toString().trim();
            String vcode = mVerificationCodeView.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vcode)) {
                // Relies on mAreaCode having been non-null when confirmBind validated the phone.
                mMePresenter.bindPhone(mToken, mAreaCode.getAreaCode() + "-" + phone, vcode);
            } else {
                toast(bindAccount.getMessage());
                if (mClickListener != null) {
                    mClickListener.onClick(null);
                }
            }
            String account = mAccountView.getText().toString().trim();
            String password = mPasswordView.getText().toString().trim();
            String userId = mMemberInfo.getResult().getUserInfo().getUid().trim();
            new GuestDialog(getActivity(), account, password, userId).show();

        } else {
            // Failure codes only show the server message; the form stays as entered so the user
            // can retry.
            toast(bindAccount.getMessage());
        }
    }

    @Override
    public void setImageUpLoadResult(ImageUpLoad upLoad) {

    }

    /**
     * The message is toasted whenever a result arrives. On code "1000" the cached phone info takes
     * the returned phone and the currently selected area code. The listener fires whether or not
     * the bind succeeded.
     */
    @Override
    public void setBindPhone(BindPhone bindPhone) {
        if (bindPhone == null) {
            return;
        }
        toast(bindPhone.getMessage());
        if ("1000".equals(bindPhone.getCode())) {
            if (mMemberInfo.getResult().getUserInfo() != null && mMemberInfo.getResult().getUserInfo().getPhoneInfo() != null) {
                mMemberInfo.getResult().getUserInfo().getPhoneInfo().setIsAuthPhone(true);
                mMemberInfo.getResult().getUserInfo().getPhoneInfo().setPhone(bindPhone.getResult().getPhone());
                mMemberInfo.getResult().getUserInfo().getPhoneInfo().setAreaCode(mAreaCode.getAreaCode());
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }
        }
        if (mClickListener != null) {
            mClickListener.onClick(null);
        }
    }

    public void setmClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Accepts only 'A'–'Z' (65–90) and 'a'–'z' (97–122) as the first character; for example
     * "a12345" passes, while "1abcde" and letters outside ASCII fail.
     */
    private boolean startsWithAsciiLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        if ((chars[0] > 64 && chars[0] < 91) || (chars[0] > 96 && chars[0] < 123)) {
            return true;
        }
        return false;

    }

    /**
     * Detaching stops presenter callbacks from reaching a destroyed view. Cancelling the timer
     * stops label updates, while the stored deadline survives so the next opening resumes the
     * countdown. Only the most recently created timer is referenced here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMePresenter.detachView();
        mMemberInfoPresenter.detachView();
        mPhoneAreaPresenter.detachView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
