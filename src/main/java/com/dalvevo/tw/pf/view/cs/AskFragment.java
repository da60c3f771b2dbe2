/*
 * Builds the customer-service "ask a question" form inside a shared sub-page shell, fills it from
 * cached or freshly fetched member data, and sends the ticket through three presenters.
 * onViewCreated attaches the presenters and then either fetches member info or goes straight to
 * initView. setMemberInfo also ends in initView. initView inflates the form and starts two async
 * requests. Their callbacks, setGameServerRole and setAreaCode, fill in the game, server, role and
 * phone area that submitProblem later checks. Image uploads and ticket creation report back
 * through setImageUpLoadResult and csCreateResult, which need the form layout to exist already.
 */
package com.dalvevo.tw.pf.view.cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.contract.CsAskContract;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.common.pf.presenter.CsAskPresenter;
import com.dalvevo.common.pf.presenter.MemberInfoPresenter;
import com.dalvevo.common.pf.presenter.PhoneAreaPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.helper.ImagePicker;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.FragmentObserver;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AskFragment extends BaseFragment implements CsAskContract.View, MemberInfoContract.View, PhoneAreaContract.View {

    private static final String LOG_TAG = "AskFragment";

    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;

    private PlatformEntity mPlatformEntity;
    private RelativeLayout mContentLayout;
    /**
     * URL of the last image that uploaded successfully. Each later success overwrites it, and it
     * is sent as an empty string when no image was uploaded.
     */
    private String mImgUrl = "";
    /**
     * Visible entries under menu item "3-2", filled in onViewCreated. When isProcess is set on an
     * entry, it is kept only if the menu's isDVis flag is on.
     */
    private ArrayList<CdkgBean.DataBean.SubListBean> mSubListBeans;
    /**
     * Code that pairs with the chosen problem-type label. initProblemType sets it to the first
     * code. It stays null if the two resource arrays are empty or differ in length.
     */
    private String mProblemType;

    private CsAskPresenter mAskPresenter = new CsAskPresenter();
    private MemberInfoPresenter mMemberInfoPresenter = new MemberInfoPresenter();
    private PhoneAreaPresenter mPhoneAreaPresenter = new PhoneAreaPresenter();

    /**
     * The game, server and role fields are set only by setGameServerRole after a "1000" reply.
     * Until then, submitProblem stops at its first empty-field toast.
     */
    private String mCurrentGameCode;
    private String mCurrentServerCode;
    private String mCurrentRoleId;
    private MemberInfo mMemberInfo;
    /**
     * Phone area sent with the ticket, picked in initPhoneArea or from its dialog. It is null
     * until the area list has been handled.
     */
    private PhoneArea.DataBean.AreaBean.HotBean mAreaCode;
    /**
     * Receives "reply_click" after a ticket is created. It may be null, so every use checks it
     * first.
     */
    private FragmentObserver mObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the shell (close button, title, empty content frame) is built here. The form itself
        // is added to mContent later, by initView.
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = view.findViewById(R.id.sub_close);
        mTitle = view.findViewById(R.id.sub_title);
        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenters are attached before any request is made here, so that their callbacks can
        // reach this view. They are detached in onDestroy.
        mAskPresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);
        mPhoneAreaPresenter.attachView(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_cs_ask);

        // The cast assumes the host is a PlatformActivity. mPlatformEntity supplies the uid, sign
        // and timestamp that every request below sends.
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();
        //获取问题类型
        CdkgBean cdkgBean = PlatformManager.getInstance().getCdkgBean();
        // The menu is read only when the cached bean exists, has the code "e1000" and carries
        // data. Otherwise the title keeps the default set just above and mSubListBeans stays null.
        if (cdkgBean != null && "e1000".equals(cdkgBean.getCode()) && cdkgBean.getData() != null) {
            List<CdkgBean.DataBean.SubListBean> subListBeans = cdkgBean.getData().getMenuInfo();
            boolean isFaqOn = cdkgBean.getData().isDVis();
            if (subListBeans != null && !subListBeans.isEmpty()) {
                search:
                for (CdkgBean.DataBean.SubListBean tips : subListBeans) {
                    if ("3".equals(tips.getId())) {
                        if (tips.getSubList() != null) {
                            for (CdkgBean.DataBean.SubListBean subEntity : tips.getSubList()) {
                                if ("3-2".equals(subEntity.getId())) {
                                    mTitle.setText(subEntity.getName());
                                    mSubListBeans = new ArrayList<>();
                                    // A null sub list is swapped for an empty one, so the loop
                                    // simply adds nothing instead of failing.
                                    for (CdkgBean.DataBean.SubListBean subList : subEntity.getSubList() != null ? subEntity.getSubList() : new ArrayList<CdkgBean.DataBean.SubListBean>()) {
                                        if (subList.isVis()) {
                                            if (!subList.isProcess() || isFaqOn) {
                                                mSubListBeans.add(subList);
                                            }
                                        }
                                    }
                                    // The labelled break leaves both loops as soon as "3-2" is
                                    // found, so only its first match is used.
                                    break search;
                                }
                            }
                            // only the first "3" entry with a sub list is searched
                            break search;
                        }
                    }
                }
            }
        }

        // The form is built only once member info with a non-null result is known. Without it, the
        // request goes out and setMemberInfo builds the form later.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            //获取会员中心信息
            mMemberInfoPresenter.getMemberInfo(Constants.PACKAGE_VERSION,
                    mPlatformEntity.getLoginType(),
                    mPlatformEntity.getRoleId(),
                    mPlatformEntity.getServerCode(),
                    mPlatformEntity.getSign(),
                    mPlatformEntity.getTimestamp(),
                    mPlatformEntity.getUid());

        } else {
            initView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching here stops late network callbacks from reaching a fragment that is already
        // destroyed.
        mAskPresenter.detachView();
        mMemberInfoPresenter.detachView();
        mPhoneAreaPresenter.detachView();
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        // With no usable member info the form cannot be prefilled or validated, so the whole
        // activity is closed. A good result is also stored in PlatformManager, so the next open
        // skips the fetch.
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("memberInfo is null");
            getActivity().finish();
        } else {
            mMemberInfo = memberInfo;
            PlatformManager.getInstance().setMemberInfo(memberInfo);
            initView();
        }
    }

    private void initView() {
        // The inflated form is kept in mContentLayout because every later callback looks up its
        // views there. Calling initView twice would add a second copy of the form.
        mContentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_ask, null);
        mContent.addView(mContentLayout);

        TextView problemType = mContentLayout.findViewById(R.id.cs_ask_qs_type);
        // The two requests below are async. The game, server, role and phone-area fields stay
        // empty until setGameServerRole and setAreaCode run.
        initProblemType(problemType);

        //获取用户游戏、区服信息
        mAskPresenter.findGameServerRole(Constants.PACKAGE_VERSION, mPlatformEntity.getServerCode(), mPlatformEntity.getSign(), mPlatformEntity.getTimestamp(), mPlatformEntity.getUid());
        //获取电话区号
        mPhoneAreaPresenter.getAreaCode(Constants.PLATFORM);
        initPhone((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone),
                (ImageView) mContentLayout.findViewById(R.id.cs_ask_phone_cancel));

        initEmail((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email),
                (ImageView) mContentLayout.findViewById(R.id.cs_ask_email_cancel));

        //上传按钮
        mContentLayout.findViewById(R.id.cs_qs_upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        //提交按钮
        mContentLayout.findViewById(R.id.cs_ask_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProblem();
            }
        });
    }

    private void selectPicture() {
        // The picker hands back a file name and its content as a string, and these are uploaded
        // as-is. The result arrives in setImageUpLoadResult.
        ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
            @Override
            public void onSuccess(String name, String content) {
                mAskPresenter.imageUploadByChar(Constants.PLATFORM_GROUP, name, content, mPlatformEntity.getUid(), mPlatformEntity.getSign(), mPlatformEntity.getTimestamp(), Constants.PACKAGE_VERSION);
            }
        });
    }

    @Override
    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        // A null reply is ignored silently. Any code other than "1000" only shows the server's
        // message, and the previous mImgUrl is kept.
        if (imageUpLoad == null)
            return;
        if ("1000".equals(imageUpLoad.getCode())) {
            // The stored URL is what the ticket sends. The preview loads the same URL, with the
            // upload icon as its placeholder.
            mImgUrl = imageUpLoad.getImgUrl();
            ImageView imgPic = mContentLayout.findViewById(R.id.cs_qs_shot_pic);
            GlideUtil.loadUrl(getActivity(), imageUpLoad.getImgUrl(), R.drawable.m_twpf_cs_upload, imgPic);
        } else {
            toast(imageUpLoad.getMessage());
        }

    }

    private void submitProblem() {
        // The fields are read and trimmed first, so input made only of spaces counts as empty in
        // the checks below.
        String contentMsg = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_content)).getText().toString().trim();
        String phone = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone)).getText().toString().trim();
        String email = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email)).getText().toString().trim();
        String roleName = ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_role)).getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // game, server, role, content, then contact.
        if (TextUtils.isEmpty(mCurrentGameCode)) {
            toast(R.string.m_twpf_cs_toast_empty_game);
            return;
        }
        if (TextUtils.isEmpty(mCurrentServerCode)) {
            toast(R.string.m_twpf_cs_toast_empty_server);
            return;
        }
        if (TextUtils.isEmpty(mCurrentRoleId)) {
            toast(R.string.m_twpf_cs_toast_empty_role);
            return;
        }
        if (TextUtils.isEmpty(contentMsg)) {
            toast(R.string.m_twpf_cs_toast_empty_content);
            return;
        }

        // This return is silent, with no toast. Both callers of initView guarantee that
        // getResult() is non-null once mMemberInfo is set.
        if (mMemberInfo == null) {
            return;
        }

        // At least one contact is required, and either one on its own is enough.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            toast(R.string.m_twpf_ask_tips_contact);
            return;
        }

        MemberInfo.ResultBean.UserInfoBean userInfo = mMemberInfo.getResult().getUserInfo();

        // The phone is checked against the area pattern only when it differs from the bound phone
        // and the area has a pattern. For example, with the fallback area "886", "0912345678"
        // passes, since 0, then 9, then eight digits.
        if (!TextUtils.isEmpty(phone)
                && (userInfo.getPhoneInfo() == null || !phone.equals(userInfo.getPhoneInfo().getPhone()))
                && mAreaCode != null
                && !TextUtils.isEmpty(mAreaCode.getPattern())) {
            if (!phone.matches(mAreaCode.getPattern())) {
                toast(R.string.m_twpf_toast_error_phone_type);
                return;
            }
        }
        if (!TextUtils.isEmpty(email) && (userInfo.getEmailInfo() == null || !email.equals(userInfo.getEmailInfo().getEmail()))) {
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                toast(R.string.m_twpf_email_error);
                return;
            }
        }

        String title = contentMsg;
        // The ticket title is the first 14 characters of the trimmed content. A 20-character
        // message gives a 14-character title, and shorter text is used whole.
        if (title.length() > 14) {
            title = title.substring(0, 14);
        }

        String accountId = mMemberInfo.getResult().getToken();
        String wechat = mMemberInfo.getResult().getUserInfo().getWechat();

        // This check comes after the format checks. A phone is refused when no area has been
        // chosen yet, while an email-only ticket still goes ahead.
        if (mAreaCode == null && !TextUtils.isEmpty(phone)) {
            toast(R.string.m_twpf_toast_empty_phone_area);
            return;
        }


        // The phone is sent as "<area code>-<phone>", for example "886-912345678"; mAreaCode is
        // filled in by initPhoneArea, from the area list or from the built-in fallback in
        // setAreaCode. With no area (the list did not arrive, or lacks the bound phone's area)
        // only an email ticket is sent.
        mAskPresenter.csCreate(email,
                mAreaCode == null ? "" : mAreaCode.getAreaCode() + "-" + phone,
                mImgUrl,
                mProblemType,
                title,
                contentMsg,
                mCurrentRoleId,
                roleName,
                mCurrentServerCode,
                accountId,
                wechat);

    }

    @Override
    public void csCreateResult(CommonResult commonResult) {
        // The server's message is shown whether or not the ticket was accepted. Only code "1000"
        // clears the content box and notifies the observer.
        if (commonResult == null) {
            return;
        }

        toast(commonResult.getMessage());

        if ("1000".equals(commonResult.getCode())) {
            ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_content)).setText("");
            if (mObserver != null) {
                // The observer receives the event name "reply_click" as a plain string.
                mObserver.onEven("reply_click");
            }
        }
    }

    private void initProblemType(TextView typeView) {
        try {
            String[] types = getResources().getStringArray(R.array.m_twpf_cs_params_ask);
            String[] codes = getResources().getStringArray(R.array.m_twpf_cs_params_ask_code);

            // The labels and codes come from two resource arrays that are matched by index. A
            // length mismatch leaves the type field unset and not clickable, instead of risking an
            // index error.
            if (types != null && codes != null && types.length > 0 && types.length == codes.length) {
                typeView.setText(types[0]);
                // The first entry is the default, so a ticket can be sent without opening the
                // dialog.
                mProblemType = codes[0];
                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // The index of the tapped item is used for both arrays. This keeps the
                        // shown label and the sent code in step.
                        builder.setItems(types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                typeView.setText(types[i]);
                                mProblemType = codes[i];
                            }
                        });
                        builder.show();
                    }
                });
            }

        }  catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setAreaCode(PhoneArea phoneArea) {
        // Any missing level, or an empty hot list, replaces the whole reply with a built-in list
        // of two areas. The fallback is also used when the request fails but still calls back with
        // null.
        if (phoneArea == null || phoneArea.getData() == null || phoneArea.getData().getArea() == null || phoneArea.getData().getArea().getHot() == null || phoneArea.getData().getArea().getHot().size() < 1) {
            phoneArea = new PhoneArea();
            phoneArea.setData(new PhoneArea.DataBean());
            phoneArea.getData().setArea(new PhoneArea.DataBean.AreaBean());
            phoneArea.getData().getArea().setHot(new ArrayList<>());

            // Each fallback entry has its key, code, validation pattern and a label loaded by
            // resource name.
            PhoneArea.DataBean.AreaBean.HotBean hotBean_tw = new PhoneArea.DataBean.AreaBean.HotBean();
            hotBean_tw.setAreaKey("886");
            hotBean_tw.setAreaCode("886");
            hotBean_tw.setPattern("^0{0,1}[6,7,9](?:\\d{7}|\\d{8}|\\d{10})$");
            hotBean_tw.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_tw_code"));
            phoneArea.getData().getArea().getHot().add(hotBean_tw);

            PhoneArea.DataBean.AreaBean.HotBean hotBean_hk = new PhoneArea.DataBean.AreaBean.HotBean();
            hotBean_hk.setAreaKey("852");
            hotBean_hk.setAreaCode("852");
            hotBean_hk.setPattern("^0{0,1}[1,5,6,9](?:\\d{7}|\\d{8}|\\d{12})$");
            hotBean_hk.setAreaName(ResourceUtil.getStringByName(getContext(), "e_twui4_bind_hk_code"));
            phoneArea.getData().getArea().getHot().add(hotBean_hk);

        }
        // Whichever list was chosen, whether from the server or the fallback, goes through the
        // same selection step.
        initPhoneArea(phoneArea.getData().getArea().getHot());
    }





    private void initPhoneArea(List<PhoneArea.DataBean.AreaBean.HotBean> areaCodes) {

        TextView phoneAreaView = mContentLayout.findViewById(R.id.cs_ask_phone_area);
        // An empty list leaves the area view not clickable and mAreaCode unchanged.
        if (areaCodes == null || areaCodes.isEmpty())
            return;
        // The labels are copied once into an array for the dialog. Their index matches areaCodes,
        // so the tap index selects the right area.
        String[] texts = new String[areaCodes.size()];
        for (int i = 0; i < areaCodes.size(); i++) {
            texts[i] = areaCodes.get(i).getAreaName();
        }
        phoneAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        phoneAreaView.setText(texts[i]);
                        // Choosing an area in the dialog replaces any default chosen below.
                        mAreaCode = areaCodes.get(i);
                    }
                });
                builder.show();
            }
        });


        MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            phoneInfoBean = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
        }
        //已经绑定了手机号
        if (phoneInfoBean != null && phoneInfoBean.isIsAuthPhone()) {
            // For a verified bound phone, the area whose code equals the bound area code is used.
            // If none matches, nothing is chosen, and mAreaCode stays as it was (possibly null).
            for (int i = 0; i < areaCodes.size(); i++) {
                if (areaCodes.get(i).getAreaCode().equals(phoneInfoBean.getAreaCode())) {
                    phoneAreaView.setText(areaCodes.get(i).getAreaName());
                    mAreaCode = areaCodes.get(i);
                    return;
                }
            }
        } else {
            //没有绑定手机，默认台湾区号
            PhoneArea.DataBean.AreaBean.HotBean tw = areaCodes.get(0);
            // Otherwise the entry with area key "886" (ignoring case) is used, and if there is
            // none, the first entry.
            for (PhoneArea.DataBean.AreaBean.HotBean areaBean : areaCodes) {
                if ("886".equalsIgnoreCase(areaBean.getAreaKey())) {
                    tw = areaBean;
                    break;
                }
            }
            phoneAreaView.setText(tw.getAreaName());
            mAreaCode = tw;
        }

    }


    private void initPhone(TextView phone, ImageView cancel) {

        // The clear icon starts hidden and appears only when the field has text, whether prefilled
        // or typed.
        cancel.setVisibility(View.GONE);

        MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            phoneInfoBean = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
        }

        // The bound phone is prefilled without its area. submitProblem then skips the format check
        // while the text stays equal to this value.
        if (phoneInfoBean != null && !TextUtils.isEmpty(phoneInfoBean.getPhone())) {
            phone.setText(phoneInfoBean.getPhone());
            cancel.setVisibility(View.VISIBLE);
        }

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only onTextChanged matters here: the icon follows whether the field is empty.
                if (charSequence.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field also fires the watcher, and the explicit hide keeps the icon
                // state the same either way.
                phone.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
    }

    private void initEmail(TextView email, ImageView cancel) {
        // This mirrors initPhone for the bound email. A prefilled, unchanged email later skips the
        // format check.
        cancel.setVisibility(View.GONE);
        MemberInfo.ResultBean.UserInfoBean.EmailInfoBean emailInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            emailInfoBean = mMemberInfo.getResult().getUserInfo().getEmailInfo();
        }
        if (emailInfoBean != null && !TextUtils.isEmpty(emailInfoBean.getEmail())) {
            email.setText(emailInfoBean.getEmail());
            cancel.setVisibility(View.VISIBLE);
        }
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void setGameServerRole(GameServerRole gameServerRole) {
        if (gameServerRole == null) {
            return;
        }

        // On "1000" the game and server codes come from mPlatformEntity, not from the reply. The
        // reply only supplies the names shown on screen.
        if ("1000".equals(gameServerRole.getCode())) {

            TextView gameNameText = mContentLayout.findViewById(R.id.cs_ask_qs_game);
            gameNameText.setText(gameServerRole.getGameName());
            TextView serverNameText = mContentLayout.findViewById(R.id.cs_ask_qs_server);
            serverNameText.setText(gameServerRole.getServerName());

            mCurrentGameCode = mPlatformEntity.getGameCode();
            mCurrentServerCode = mPlatformEntity.getServerCode();

            if (gameServerRole.getList() != null && gameServerRole.getList().size() > 0) {
                TextView role = mContentLayout.findViewById(R.id.cs_ask_qs_role);
                // With a single role it is chosen directly, and the role field does not open a
                // dialog.
                if (gameServerRole.getList().size() == 1) {
                    role.setText(gameServerRole.getList().get(0).getName());
                    // The role id is turned into a string by concatenation, because the form
                    // stores all ids as strings.
                    mCurrentRoleId = gameServerRole.getList().get(0).getRoleid() + "";
                } else if (gameServerRole.getList().size() > 1) {
                    // With several roles, the names and ids are copied into parallel arrays with
                    // the same index, so a tap picks the matching id.
                    final String[] roleNames = new String[gameServerRole.getList().size()];
                    final String[] roleIds = new String[gameServerRole.getList().size()];
                    for (int i = 0; i < gameServerRole.getList().size(); i++) {
                        roleNames[i] = gameServerRole.getList().get(i).getName();
                        roleIds[i] = "" + gameServerRole.getList().get(i).getRoleid();
                    }
                    role.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setItems(roleNames, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    role.setText(roleNames[i]);
                                    mCurrentRoleId = roleIds[i];
                                }
                            });
                            builder.show();
                        }
                    });

                    // The picker opens at once. mCurrentRoleId stays empty until a role is tapped,
                    // so submitting before that shows the empty-role toast.
                    role.performClick();

                }
            }
        }
    }

    /**
     * Should be set before a ticket is submitted, or the "reply_click" event is skipped.
     */
    public void setObserver(FragmentObserver observer) {
        this.mObserver = observer;
    }
}
