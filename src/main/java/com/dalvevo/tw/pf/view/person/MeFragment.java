/*
 * Shows the signed-in member's profile page inside the platform activity: head icon, UID,
 * nickname, platform points, and panels to bind or view a phone number and an email address. The
 * fragment is the view for three presenters, attached in onViewCreated and detached in onDestroy.
 * It sends requests through them and gets results back through the contract callbacks. Member info
 * comes from PlatformManager when cached and is fetched otherwise. initView runs only once that
 * info exists, so every view field it fills stays null until then. Verification-code send times
 * are persisted, so the 60-second resend countdown carries on when the fragment is recreated.
 */
package com.dalvevo.tw.pf.view.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.helper.ImagePicker;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three contracts, so every set* callback below runs in response to a request this
 * fragment made through one of its presenters.
 */
public class MeFragment extends BaseFragment implements PersonMeContract.View, MemberInfoContract.View, PhoneAreaContract.View {

    /**
     * Keys under Constants.FILENAME that store the epoch-millisecond time of the last code
     * request. initCountDownTime reads them back to resume a running countdown.
     */
    private static final String SEND_PHONE_CODE_TIME = "send_phone_code_time";
    private static final String SEND_EMAIL_CODE_TIME = "send_email_code_time";

    private LinearLayout mContentLayout;
    /**
     * Created with the fragment, but their views are attached only in onViewCreated, so requests
     * must not be issued before then.
     */
    private PersonMePresenter mMePresenter = new PersonMePresenter();
    private MemberInfoPresenter mMemberInfoPresenter = new MemberInfoPresenter();
    private PhoneAreaPresenter mPhoneAreaPresenter = new PhoneAreaPresenter();
    private PlatformEntity mPlatformEntity;
    /**
     * Shared response object. mToken and mUserInfo are pulled from it, and bind callbacks write
     * changes back into it before pushing it to PlatformManager.
     */
    private MemberInfo mMemberInfo;
    private MemberInfo.ResultBean.UserInfoBean mUserInfo;
    /**
     * Session token passed to every send-code, bind and icon-update request. It is set only once
     * member info is available.
     */
    private String mToken;

    private LinearLayout mSelectLayout;
    private TextView mPhoneBind;
    private TextView mEmailBind;
    private FrameLayout mContent;
    private TextView mTitle;
    private ImageView mClose;
    /**
     * Read from a boolean resource. When true, initBindViews hides the bind-phone gift button in
     * both layouts where the phone panel shows.
     */
    private boolean mClosePfBindPhone;
    private TextView mPlatformPoint;
    private TextView mSignInDays;
    private TextView mIntegral;

    private LinearLayout mPhoneBindView;
    private EditText mPhoneEditView;
    private EditText mPhoneVcodeEditView;
    private TextView mPhoneVcodeView;
    private TextView mPhoneConfirmView;
    private TextView mPhoneAreaCodeView;
    /**
     * Currently chosen dial-code entry. Its pattern validates the typed number and its area code
     * prefixes the number sent to the server. It stays null until setAreaCode delivers a list.
     */
    private PhoneArea.DataBean.AreaBean.HotBean mAreaCode;

    private LinearLayout mPhoneBoundView;
    private TextView mPhoneBoundNumberView;
    private TextView mPhoneBoundReceiveView;

    private LinearLayout mEmailBindView;
    private EditText mEmailEditView;
    private EditText mEmailVcodeEditView;
    private TextView mEmailVcodeView;
    private TextView mEmailConfirmView;

    private LinearLayout mEmailBoundView;
    private TextView mEmailBoundAdressView;

    /**
     * Hold the running resend countdowns so a new one can cancel the old, and so onDestroy can
     * stop them before they touch dead views.
     */
    private CountDownTimer mPhoneTimer;
    private CountDownTimer mEmailTimer;


    /**
     * Inflates only the shared frame with title, close button and an empty content container. The
     * page body is added later by initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);

        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before any request below is issued, so results have a view to come back to.
        mMePresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);
        mPhoneAreaPresenter.attachView(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTitle.setText(R.string.m_twpf_person_title_person);
        // The cast assumes the host activity is a PlatformActivity. The entity supplies uid, sign,
        // timestamp and role data for most requests.
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();

        // 获取会员信息
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();

        // Read before initView can run, because initBindViews consults it.
        mClosePfBindPhone = ResourceUtil.getBoolByName(getContext(), "e_config_close_pf_bind_phone");

        // With no cached result, the page stays empty until setMemberInfo arrives with the fetched
        // data and builds it.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            mMemberInfoPresenter.getMemberInfo(
                    Constants.PACKAGE_VERSION,
                    mPlatformEntity.getLoginType(),
                    mPlatformEntity.getRoleId(),
                    mPlatformEntity.getServerCode(),
                    mPlatformEntity.getSign(),
                    mPlatformEntity.getTimestamp(),
                    mPlatformEntity.getUid()
            );
        } else {
            // Cached path: the same setup setMemberInfo does, minus storing to PlatformManager and
            // the gift-button refresh.
            mToken = mMemberInfo.getResult().getToken();
            mUserInfo = mMemberInfo.getResult().getUserInfo();

            initView();
        }
    }

    /**
     * Result of the member-info fetch. On success it caches the info globally, builds the page and
     * refreshes the gift button from the server flag.
     */
    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("MemberInfo is null");

            // Without member info the page cannot be built, so the whole activity is closed rather
            // than showing an empty frame.
            getActivity().finish();

        } else {
            mMemberInfo = memberInfo;
            PlatformManager.getInstance().setMemberInfo(memberInfo);
            mToken = mMemberInfo.getResult().getToken();
            mUserInfo = mMemberInfo.getResult().getUserInfo();

            initView();
            // Called after initView because it needs mPhoneBoundReceiveView, which initView looks
            // up.
            changeGetBindPhoneGiftButton(mMemberInfo.getResult().getMemberInfo().getMemberStatusInfo().isGetBindPhoneGift());
        }
    }

    /**
     * Builds the page body, wires every listener, and fires the points and area-code requests. It
     * adds a new content layout on each call, so it is meant to run once per view.
     */
    private void initView() {
        // The body is inflated with no parent and then added to mContent, so the lookups below
        // search only this body.
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_person_me, null);
        mContent.addView(mContentLayout);

        // 初始化头像
        initHeadIcon();

        TextView version = (TextView) mContentLayout.findViewById(R.id.tv_platform_version);
        version.setText("ver: 3.5.14");

        // Without user info, UID and nickname keep their layout defaults.
        if (mUserInfo != null) {
            // UID
            TextView uid = (TextView) mContentLayout.findViewById(R.id.person_uid);
            uid.setText(mUserInfo.getUid());

            // 昵称, 没有昵称的取 Player
            TextView nickName = (TextView) mContentLayout.findViewById(R.id.person_nick_name);
            nickName.setText(TextUtils.isEmpty(mUserInfo.getUsername()) ? "Player" : mUserInfo.getUsername());
        }

        // 平台积分
        mPlatformPoint = (TextView) mContentLayout.findViewById(R.id.person_platform_point);
        // The answer arrives in setPointSurplus, which writes into mPlatformPoint, so that field
        // must be assigned first.
        mMePresenter.pointSurplus(
                mPlatformEntity.getUid(),
                mPlatformEntity.getSign(),
                mPlatformEntity.getTimestamp()
        );

        // 签到按钮
        initSignButton();

        mSelectLayout = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_info_title_body);

        // 绑定手机
        mPhoneBind = (TextView) mContentLayout.findViewById(R.id.person_bind_phone_btn);
        // 绑定邮箱
        mEmailBind = (TextView) mContentLayout.findViewById(R.id.person_bind_email_btn);

        /*
         * 手机绑定
         */
        mPhoneBindView = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_phone_body);
        mPhoneAreaCodeView = (TextView) mContentLayout.findViewById(R.id.person_area_code);
        mPhoneEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_phone); // 手机号码
        mPhoneVcodeEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_phone_vcode); // 验证码
        mPhoneVcodeView = (TextView) mContentLayout.findViewById(R.id.person_btn_phone_get_vcode); // 获取验证码按钮
        // After the field lookups, the area-code request is issued. Its answer, in setAreaCode,
        // sets mAreaCode, so both send and bind reject input until it arrives.
        mPhoneConfirmView = (TextView) mContentLayout.findViewById(R.id.person_btn_phone_confirm_bind); // 绑定按钮
        // 获取区号列表
        mPhoneAreaPresenter.getAreaCode(Constants.PLATFORM);

        mPhoneVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEditView.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.m_twpf_toast_empty_phone);
                    return;
                }

                // The whole trimmed number must match the area's regex. With the fallback pattern
                // for key "886", "0912345678" passes: optional 0, then 9, then 8 digits.
                if (mAreaCode == null || !phone.matches(mAreaCode.getPattern())) {
                    toast(R.string.m_twpf_toast_error_phone_type);
                    return;
                }

                // The number goes to the server as area code, a dash, and the typed number, e.g.
                // "886-912345678".
                mMePresenter.sendVcodeToPhone(mToken, mAreaCode.getAreaCode() + "-" + phone);

                // Stores the send time before starting the countdown, because initCountDownTime
                // derives the remaining time from this stored value.
                SPUtil.putLong(getContext(), Constants.FILENAME, SEND_PHONE_CODE_TIME, System.currentTimeMillis());

                // Recomputes both countdowns. This one now sees about 60000 ms left and starts a
                // 60-second timer, whose onFinish makes the button clickable again.
                initCountDownTime();
                mPhoneVcodeView.setClickable(false);
            }
        });

        // Repeats the send button's phone checks, so binding uses the same prefixed format the
        // code was sent to, then also requires a non-empty code.
        mPhoneConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEditView.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.m_twpf_toast_empty_phone);
                    return;
                }

                if (mAreaCode == null || !phone.matches(mAreaCode.getPattern())) {
                    toast(R.string.m_twpf_toast_error_phone_type);
                    return;
                }

                String vcode = mPhoneVcodeEditView.getText().toString().trim();
                if (TextUtils.isEmpty(vcode)) {
                    toast(R.string.m_twpf_toast_empty_vcode);
                    return;
                }

                mMePresenter.bindPhone(mToken, mAreaCode.getAreaCode() + "-" + phone, vcode);
            }
        });

        /*
         * 已绑定手机
         */
        mPhoneBoundView = (LinearLayout) mContentLayout.findViewById(R.id.person_has_single_bind_phone_body);
        mPhoneBoundNumberView = (TextView) mContentLayout.findViewById(R.id.person_has_bind_phone_1); // 已绑定的手机号码
        // Shows the phone number only when the phone is marked authenticated. initBindViews sets
        // it again on each tab switch.
        if (mUserInfo != null && mUserInfo.getPhoneInfo() != null && mUserInfo.getPhoneInfo().isIsAuthPhone()) {
            mPhoneBoundNumberView.setText(mUserInfo.getPhoneInfo().getPhone());
        }
        mPhoneBoundReceiveView = (TextView) mContentLayout.findViewById(R.id.mac_get_gift_btn_1);
        // The reward request uses platform and role data, not the token. The button's look and
        // clickability follow changeGetBindPhoneGiftButton.
        mPhoneBoundReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMePresenter.getBindPhoneGift(
                        mPlatformEntity.getUid(),
                        mPlatformEntity.getSign(),
                        mPlatformEntity.getTimestamp(),
                        mPlatformEntity.getRoleId(),
                        mPlatformEntity.getRoleName(),
                        mPlatformEntity.getServerCode()
                );
            }
        });

        /*
         * 邮箱绑定
         */
        mEmailBindView = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_email_body);
        mEmailEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_email); // 邮箱
        mEmailVcodeEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_email_vcode); // 验证码
        mEmailVcodeView = (TextView) mContentLayout.findViewById(R.id.person_btn_email_get_vcode); // 获取验证码按钮
        mEmailConfirmView = (TextView) mContentLayout.findViewById(R.id.person_btn_email_confirm_bind); // 绑定按钮

        // Only emptiness is checked for email, with no format check. The server result is shown as
        // a toast by setSendVcode.
        mEmailVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditView.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    toast(R.string.m_twpf_toast_empty_email);
                    return;
                }

                // Followed by the same store-time, restart-countdown and disable steps as the
                // phone button, keyed by the email entry.
                mMePresenter.sendVcodeToEmail(mToken, email);

                SPUtil.putLong(getContext(), Constants.FILENAME, SEND_EMAIL_CODE_TIME, System.currentTimeMillis());

                initCountDownTime();
                mEmailVcodeView.setClickable(false);
            }
        });

        // Both fields are read before checking, but email emptiness is reported first.
        mEmailConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditView.getText().toString().trim();
                String vcode = mEmailVcodeEditView.getText().toString().trim();

                if (TextUtils.isEmpty(email)) {
                    toast(R.string.m_twpf_toast_empty_email);
                    return;
                }
                if (TextUtils.isEmpty(vcode)) {
                    toast(R.string.m_twpf_toast_empty_vcode);
                    return;
                }

                mMePresenter.bindEmailByVcode(mToken, email, vcode);
            }
        });

        /*
         * 已绑定邮箱
         */
        mEmailBoundView = (LinearLayout) mContentLayout.findViewById(R.id.person_has_single_bind_email_body);
        mEmailBoundAdressView = (TextView) mContentLayout.findViewById(R.id.person_has_bind_email_1); // 已绑定的邮箱地址
        if (mUserInfo != null && mUserInfo.getEmailInfo() != null && mUserInfo.getEmailInfo().isIsAuthEmail()) {
            mEmailBoundAdressView.setText(mUserInfo.getEmailInfo().getEmail());
        }

        // Tab buttons. Each switch rebuilds panel visibility from the current user info, not from
        // a stored tab.
        mPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBindViews("phone");
            }
        });
        mEmailBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBindViews("email");
            }
        });

        // 设置初始展示内容
        initBindViews("phone");

        // 初始化倒计时
        initCountDownTime();
    }

    private void initSignButton() {
    }

    @Override
    public void setBindAccount(CommonResult result) {
    }

    /**
     * The lookup comes before the null check, so with no user info the layout's default image
     * stays and no upload listener is set.
     */
    private void initHeadIcon() {
        ImageView headIcon = (ImageView) mContentLayout.findViewById(R.id.person_head_icon);
        if (mUserInfo == null) return;

        String icon = mUserInfo.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            GlideUtil.loadUrlIntoRoundImage(getActivity(), icon, headIcon);
        } else {
            // With no icon URL, sex "0" selects the girl default and any other value the boy
            // default.
            GlideUtil.loadRes(getActivity(), "0".equals(mUserInfo.getSex()) ? R.drawable.m_twpf_user_default_girl : R.drawable.m_twpf_user_default_boy, headIcon);
        }
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's success callback supplies a name and encoded content, which are
                // uploaded. The result arrives in setImageUpLoadResult.
                ImagePicker.getInstance().userIconPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String name, String content) {
                        mMePresenter.imageUploadByChar(Constants.PLATFORM_GROUP, name, content, mPlatformEntity.getUid(), mPlatformEntity.getSign(), mPlatformEntity.getTimestamp(), Constants.PACKAGE_VERSION);
                    }
                });
            }
        });
    }

    // 上传图片回调
    @Override
    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        // Only code "1000" changes anything. Other codes are ignored silently.
        if (imageUpLoad == null) return;

        // Shows the uploaded URL right away, asks the server to store it as the member icon, and
        // updates the cached user info so later views match.
        if ("1000".equals(imageUpLoad.getCode())) {
            ImageView headIcon = (ImageView) mContentLayout.findViewById(R.id.person_head_icon);
            GlideUtil.loadUrlIntoRoundImage(getActivity(), imageUpLoad.getImgUrl(), headIcon);

            mMePresenter.memberUpdateIcon(mToken, imageUpLoad.getImgUrl());

            mUserInfo.setIcon(imageUpLoad.getImgUrl());
        }
    }

    // 获取平台积分
    @Override
    public void setPointSurplus(PointSurplus pointSurplus) {
        // A null result and an empty sum both show "0", so the points field never keeps its layout
        // placeholder after a response.
        if (pointSurplus == null) {
            mPlatformPoint.setText("0");
            return;
        }

        if (TextUtils.isEmpty(pointSurplus.getSumPoint())) {
            mPlatformPoint.setText("0");
            return;
        }

        mPlatformPoint.setText(pointSurplus.getSumPoint());
    }

    /**
     * Resets both tabs and hides all four panels, then shows only what fits the bind state and the
     * requested type ("phone" or "email"). Any other type leaves everything hidden.
     */
    private void initBindViews(String type) {
        mPhoneBind.setSelected(false);
        mEmailBind.setSelected(false);

        // Hiding everything first means each call fully determines visibility, whatever the
        // previous tab was.
        mPhoneBindView.setVisibility(View.GONE);
        mPhoneBoundView.setVisibility(View.GONE);

        mEmailBindView.setVisibility(View.GONE);
        mEmailBoundView.setVisibility(View.GONE);

        // Views stay hidden when there is no user info. Missing phone or email info counts as
        // not bound.
        if (mUserInfo == null) {
            return;
        }
        // A missing phone or email info object counts as not bound, the same as an unauthenticated
        // one.
        boolean phoneBound = mUserInfo.getPhoneInfo() != null && mUserInfo.getPhoneInfo().isIsAuthPhone();
        boolean emailBound = mUserInfo.getEmailInfo() != null && mUserInfo.getEmailInfo().isIsAuthEmail();
        if (phoneBound) {
            mPhoneBoundNumberView.setText(mUserInfo.getPhoneInfo().getPhone());
            // This makes the gift button visible, so the mClosePfBindPhone checks below must run
            // after it for hiding to take effect.
            changeGetBindPhoneGiftButton(mMemberInfo.getResult().getMemberInfo().getMemberStatusInfo().isGetBindPhoneGift());
        }
        if (emailBound) {
            mEmailBoundAdressView.setText(mUserInfo.getEmailInfo().getEmail());
        }

        // With both bound, the tab row is hidden and both bound panels show together, whatever
        // type was asked for.
        if (phoneBound && emailBound) {
            mSelectLayout.setVisibility(View.GONE);

            mPhoneBoundView.setVisibility(View.VISIBLE);
            mEmailBoundView.setVisibility(View.VISIBLE);
            // Repeated in the phone branch below because either branch can show the phone-bound
            // panel.
            if (mClosePfBindPhone) {
                mPhoneBoundReceiveView.setVisibility(View.GONE);
            }
        } else if ("phone".equals(type)) {
            mPhoneBind.setSelected(true);

            if (phoneBound) {
                mPhoneBoundView.setVisibility(View.VISIBLE);
            } else {
                mPhoneBindView.setVisibility(View.VISIBLE);
            }
            if (mClosePfBindPhone) {
                mPhoneBoundReceiveView.setVisibility(View.GONE);
            }
        } else if ("email".equals(type)) {
            mEmailBind.setSelected(true);

            if (emailBound) {
                mEmailBoundView.setVisibility(View.VISIBLE);
            } else {
                mEmailBindView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 获得区号
    @Override
    public void setAreaCode(PhoneArea phoneArea) {
        // Any missing level, or an empty hot list, falls back to a built-in list, so the phone
        // panel always gets at least one area.
        if (phoneArea == null
                || phoneArea.getData() == null
                || phoneArea.getData().getArea() == null
                || phoneArea.getData().getArea().getHot() == null
                || phoneArea.getData().getArea().getHot().size() < 1) {
            // Builds each nesting level by hand, because initAreaCodes reads the list through the
            // same getData().getArea().getHot() path.
            phoneArea = new PhoneArea();
            phoneArea.setData(new PhoneArea.DataBean());
            phoneArea.getData().setArea(new PhoneArea.DataBean.AreaBean());
            phoneArea.getData().getArea().setHot(new ArrayList<PhoneArea.DataBean.AreaBean.HotBean>());

            PhoneArea.DataBean.AreaBean.HotBean tw = new PhoneArea.DataBean.AreaBean.HotBean();
            tw.setAreaKey("886");
            tw.setAreaCode("886");
            // Optional leading 0, one of the listed first digits, then 7, 8 or 10 more digits.
            // E.g. "912345678" is 9 plus 8 digits.
            tw.setPattern("^0{0,1}[6,7,9](?:\\d{7}|\\d{8}|\\d{10})$");
            tw.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_tw_code"));
            phoneArea.getData().getArea().getHot().add(tw);

            PhoneArea.DataBean.AreaBean.HotBean hk = new PhoneArea.DataBean.AreaBean.HotBean();
            hk.setAreaKey("852");
            hk.setAreaCode("852");
            hk.setPattern("^0{0,1}[1,5,6,9](?:\\d{7}|\\d{8}|\\d{12})$");
            hk.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_hk_code"));
            phoneArea.getData().getArea().getHot().add(hk);
        }

        initAreaCodes(phoneArea.getData().getArea().getHot());
    }

    /**
     * Picks the default area, shows its name, and makes the area label open a chooser built from
     * the same list.
     */
    private void initAreaCodes(List<PhoneArea.DataBean.AreaBean.HotBean> areaCodes) {
        if(areaCodes == null || areaCodes.isEmpty()) {
            LogUtil.e("获取不到手机区号");
            return;
        }

        // A selection already made, including a default from an earlier call, is kept. Otherwise
        // key "886" wins, matched case-insensitively, and failing that the first entry.
        if (null == mAreaCode) {
            PhoneArea.DataBean.AreaBean.HotBean defaultArea = areaCodes.get(0);
            for (PhoneArea.DataBean.AreaBean.HotBean ac: areaCodes) {
                if ("886".equalsIgnoreCase(ac.getAreaKey())) {
                    defaultArea = ac;
                    break;
                }
            }
            mAreaCode = defaultArea;
        }

        mPhoneAreaCodeView.setText(mAreaCode.getAreaName());
        // Names are copied in list order, so the dialog's index `which` maps straight back to
        // areaCodes.get(which).
        final String[] areas = new String[areaCodes.size()];
        for(int i = 0; i < areas.length; i++) {
            areas[i] = areaCodes.get(i).getAreaName();
        }
        mPhoneAreaCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext()).setItems(areas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Changing area affects only later validation and the prefix. Text already
                        // typed is not rechecked.
                        mAreaCode = areaCodes.get(which);
                        mPhoneAreaCodeView.setText(mAreaCode.getAreaName());
                    }
                }).show();
            }
        });
    }

    /**
     * Resumes or starts the resend countdown for phone and email separately, from the stored send
     * times. It runs on page build and after each send.
     */
    private void initCountDownTime() {
        //手机验证码
        //app上次获取验证码操作
        long remainingTime = SPUtil.getLong(getContext(), Constants.FILENAME, SEND_PHONE_CODE_TIME) + 60 * 1000 - System.currentTimeMillis();
        // remaining = lastSend + 60000 - now. Sent 15 s ago gives 45000, which starts a 45-second
        // timer. Below 1000 or above 60000 nothing starts and the button keeps its current state.
        if (remainingTime <= 60 * 1000 && remainingTime >= 1000) {
            if (null != mPhoneTimer) {
                mPhoneTimer.cancel();
            }
            mPhoneVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
            final String timeDownText = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
            // Ticks every second and shows whole seconds left, e.g. 44999 ms shows "44" followed
            // by the resource suffix.
            mPhoneTimer = new CountDownTimer(remainingTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mPhoneVcodeView.setText(millisUntilFinished / 1000 + timeDownText);
                }

                @Override
                public void onFinish() {
                    mPhoneVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_2eade4);
                    mPhoneVcodeView.setText(R.string.m_twpf_get_vcode_again);
                    mPhoneVcodeView.setClickable(true);
                }
            }.start();
        }

        //邮箱验证码
        //app上次获取验证码操作
        remainingTime = SPUtil.getLong(getContext(), Constants.FILENAME, SEND_EMAIL_CODE_TIME) + 60 * 1000 - System.currentTimeMillis();
        // Same window as the phone branch, computed from the email send time.
        if (remainingTime <= 60 * 1000 && remainingTime >= 1000) {
            if (null != mEmailTimer) {
                mEmailTimer.cancel();
            }
            mEmailVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
            final String timeDownText = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
            mEmailTimer = new CountDownTimer(remainingTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mEmailVcodeView.setText(millisUntilFinished / 1000 + timeDownText);
                }

                @Override
                public void onFinish() {
                    mEmailVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_2eade4);
                    mEmailVcodeView.setText(R.string.m_twpf_get_vcode_again);
                    mEmailVcodeView.setClickable(true);
                }
            }.start();
        }

    }

    /**
     * Only the server message is shown. The countdown has already started on click, whatever the
     * result.
     */
    @Override
    public void setSendVcode(CommonResult commonResult) {
        if (commonResult == null) return;

        toast(commonResult.getMessage());
    }

    /**
     * The message is always toasted. Code "1000" also marks the email as bound in the cached info
     * and redraws the email tab.
     */
    @Override
    public void setBindEmailByVcode(BindMail bindMail) {
        if (bindMail == null) return;

        toast(bindMail.getMessage());

        if ("1000".equals(bindMail.getCode())) {
            // 绑定成功刷新页面
            if (null != mUserInfo && null != mUserInfo.getEmailInfo()) {
                // Skipped when there is no user or email info object, in which case initBindViews
                // still shows the email as unbound.
                mUserInfo.getEmailInfo().setIsAuthEmail(true);
                mUserInfo.getEmailInfo().setEmail(bindMail.getResult().getEmail());

                mMemberInfo.getResult().setUserInfo(mUserInfo);
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }

            initBindViews("email");
        }
    }

    /**
     * Same flow as email binding. It also records the area code of the currently selected area
     * alongside the bound number.
     */
    @Override
    public void setBindPhone(BindPhone bindPhone) {
        if (bindPhone == null) return;

        toast(bindPhone.getMessage());

        if ("1000".equals(bindPhone.getCode())) {
            // 绑定成功刷新页面
            if (null != mUserInfo && null != mUserInfo.getPhoneInfo()) {
                mUserInfo.getPhoneInfo().setIsAuthPhone(true);
                mUserInfo.getPhoneInfo().setPhone(bindPhone.getResult().getPhone());
                // Uses the area selected now, which is the one the bind request was prefixed with
                // unless it was changed since.
                mUserInfo.getPhoneInfo().setAreaCode(mAreaCode.getAreaCode());

                mMemberInfo.getResult().setUserInfo(mUserInfo);
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }

            initBindViews("phone");
        }
    }

    /**
     * Always makes the button visible. If the gift was already received it gets the grey
     * background and ignores taps, otherwise the active background and normal taps.
     */
    public void changeGetBindPhoneGiftButton(boolean isGetBindGift) {
        mPhoneBoundReceiveView.setVisibility(View.VISIBLE);
        mPhoneBoundReceiveView.setBackgroundResource(isGetBindGift ? R.drawable.m_twpf_rectangle_a6a6a6 : R.drawable.m_twpf_rectangle_2eade4);
        mPhoneBoundReceiveView.setClickable(!isGetBindGift);
    }

    /**
     * Only code "e1000" locks the button as received. Every result shows its message.
     */
    @Override
    public void setGetBindPhoneGiftResult(String code, String msg) {
        if ("e1000".equals(code)) {
            changeGetBindPhoneGiftButton(true);
        }
        toast(msg);
    }

    /**
     * Builds a dialog with a title text and an optional gift-serial row, shows it at once, and
     * returns the shown dialog.
     */
    public static Dialog createCommonDialog(Context context, String title, String giftSerial) {
        View v = LayoutInflater.from(context).inflate(R.layout.m_twpf_dialog_sign, null);
        ImageView close = (ImageView) v.findViewById(R.id.dialog_close);
        TextView content = (TextView) v.findViewById(R.id.dialog_content);
        LinearLayout giftLayout = (LinearLayout) v.findViewById(R.id.dialog_gift_serial_layout);
        TextView giftSerialView = (TextView) v.findViewById(R.id.dialog_gift_serial);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);

        final Dialog dialog = new Dialog(context, R.style.m_twpf_cs_dialog);
        // Back presses and outside taps do not close it, so the three click targets below are the
        // ways to dismiss it.
        dialog.setCancelable(false);

        content.setText(title);

        // An empty or null serial hides the whole serial row instead of showing a blank value.
        if (TextUtils.isEmpty(giftSerial)) {
            giftLayout.setVisibility(View.GONE);
        } else {
            giftSerialView.setText(giftSerial);
        }

        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.show();
        // Taps anywhere on the root view dismiss it too, not just confirm and close.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });

        return dialog;
    }

    private View.OnClickListener mClickListener;

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Detaches all three presenters attached in onViewCreated and cancels both timers so no tick
     * writes to views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMePresenter.detachView();
        mMemberInfoPresenter.detachView();
        mPhoneAreaPresenter.detachView();

        // The timers are null if no countdown ever started, so each is checked before cancel.
        if (null != mPhoneTimer) {
            mPhoneTimer.cancel();
        }

        if (null != mEmailTimer) {
            mEmailTimer.cancel();
        }
    }
}
