/*
 * Builds the login home screen, where the user picks a third-party sign-in (Google, Facebook, HMS,
 * Baha, device UUID) or opens the account login or registration screen, and then drives that
 * sign-in through captcha checks and the server presenters. Every button reports a type string to
 * onClick, which first makes sure the protocol checkbox is ticked; handleClickEvent then runs the
 * provider login and stores the returned identity in the thirdPlatform and thirdId fields.
 * captchaLogin picks a verification step and calls login, which passes those fields to
 * ThirdLoginPresenter; showCaptcha and showBehavior set a flag and re-enter captchaLogin, so the
 * retry carries a code. On success, loginFinish saves the platform and account name, hands the
 * result to TwuiEntrance and closes the activity. The three presenters are attached in initViews
 * and detached in onDestroy.
 */
package com.dalvevo.tw.login.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.ThirdLoginPresenter;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.LoginActivity;
import com.dalvevo.tw.login.TwuiEntrance;
import com.dalvevo.tw.login.callback.CaptchaDialogCallback;
import com.dalvevo.tw.login.callback.LoginAnnouncementCallback;
import com.dalvevo.tw.login.dialog.CaptchaAlertDialog;
import com.dalvevo.tw.login.dialog.LoginAnnouncementDialog;
import com.dalvevo.tw.login.dialog.ProtocolDialog;
import com.dalvevo.tw.login.helper.BahaUtil;
import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.HomeOnClickListener;
import com.dalvevo.tw.login.helper.HomeViewManager;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.SpUtil;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.CharacterButton;
import com.dalvevo.tw.login.widget.MessageDialog;
import com.dalvevo.tw.login.widget.PrePermissionDialog;
import com.dalvevo.tw.login.widget.ZoomButton;
import com.dalvevo.util.DeviceUtil;

/**
 * 首页控制层
 **/
public class HomeFragment extends BaseFragment implements HomeOnClickListener, ThirdLoginContract.View, CheckBindContract.View, AnnouncementContract.View {

    /**
     * Tag returned by getFlag to identify this screen.
     */
    public static final String FLAG = "Flag_Home";

    public static final int AUTH_LOGIN_REQUEST_CODE = 1007;
    public static final int AUTH_LOGIN_RESULT_FAILED = 62222;
    public static final int AUTH_LOGIN_RESULT_SUCCESS = 63333;


    /**
     * Passed to every requestPermissions call here and matched in onRequestPermissionsResult, so
     * results for other request codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 21;
    /**
     * SpUtil key set once the explanatory pre-permission dialog has been shown, so later device
     * logins go straight to the system prompt.
     */
    private static final String PERMISSION_PREDIALOG_SHOWED = "permission_predialog_showed";

    /**
     * Protocol agreement checkbox; its state gates every button in onClick, and the protocol
     * dialogs tick or clear it.
     */
    private CheckBox mCheckBox;
    /**
     * Set by showCaptcha when the server asks for a code, so the next captchaLogin shows
     * CaptchaAlertDialog; cancelling that dialog clears it again.
     */
    private boolean needCaptcha = false;
    /**
     * Set by showBehavior and checked before needCaptcha in captchaLogin; nothing in this class
     * clears it once set.
     */
    private boolean needBehaviorCaptcha = false;

    /**
     * Created with the fragment; their answers come back through the View callbacks implemented
     * below.
     */
    private ThirdLoginPresenter mThirdLoginPresenter = new ThirdLoginPresenter();
    private CheckBindPresenter mCheckBindPresenter = new CheckBindPresenter();
    private AnnouncementPresenter mAnnouncementPresenter = new AnnouncementPresenter();

    /**
     * Identity of the pending login, filled by a provider callback or the device path and read by
     * login and loginFinish; each new successful sign-in overwrites it.
     */
    private String thirdPlatform;
    private String thirdId; // 登录ID,第三方平台的ID
    /**
     * Set only by the Facebook and HMS callbacks; login sends it only for HMS.
     */
    private String thirdAccessToken;
    /**
     * Facebook business IDs, sent to facebookLogin and, after success, saved in SpUtil under
     * thirdId.
     */
    private String businessId;
    /**
     * Facebook business token, sent as the second argument of facebookLogin.
     */
    private String fbTokenBusiness;
    /**
     * Display names are saved by loginFinish only for the matching platform.
     */
    private String fbUserName; // Facebook昵称
    private String mGoogleUserName;
    private String mHmsUserName;

    /**
     * Page address for the behavior captcha, supplied by showBehavior and handed to
     * BehaviorCaptchaDialog.
     */
    private String behaviorUrl;

    public HomeFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_home;
    }

    /**
     * Logs the screen-view event, attaches the presenters to this view, then builds the character
     * and icon buttons before localizing texts.
     */
    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s32000", null);
        mThirdLoginPresenter.attachView(this);
        mCheckBindPresenter.attachView(this);
        mAnnouncementPresenter.attachView(this);
        int buttonSize = (int) getResources().getDimension(R.dimen.e_twui4_home_btn_height);
        // Gap is one eighth of the button height; e.g. a 48 px button gives 6 px on each inner
        // side, so the two half buttons sit 12 px apart.
        int margin = buttonSize / 8;

        mCheckBox = mLayout.findViewById(R.id.home_check_box);

        RelativeLayout buttonGroup1 = mLayout.findViewById(R.id.home_character_layout);

        // Layout is chosen by entry count: one gives a full-width button at the top; two give
        // full-width buttons at top and bottom; three or more give a top button plus a bottom row
        // of two halves. Entries past the third are ignored, and null or empty adds nothing.
        String[] homeCharacters = HomeViewManager.getCharacterButtons(getContext());
        if (null != homeCharacters) {
            int size = homeCharacters.length;
            if (size >= 1) {
                // Only the full-width buttons get the third constructor argument true; the two
                // halves in the split row use the two-argument constructor.
                CharacterButton button0 = new CharacterButton(getContext(), homeCharacters[0], true);
                button0.setHomeOnClickListener(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, buttonSize);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                buttonGroup1.addView(button0, params);

                if (size >= 2) {
                    LogUtils.i("characterButtons.length : " + homeCharacters.length);
                    if (size >= 3) {
                        CharacterButton button1 = new CharacterButton(getContext(), homeCharacters[1]);
                        button1.setHomeOnClickListener(this);
                        CharacterButton button2 = new CharacterButton(getContext(), homeCharacters[2]);
                        button2.setHomeOnClickListener(this);

                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setBackgroundColor(Color.TRANSPARENT);
                        // Width MATCH_PARENT with weight 1 on both children splits the row evenly
                        // between the two buttons.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, buttonSize, 1);
                        params1.rightMargin = margin;
                        linearLayout.addView(button1, params1);

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, buttonSize, 1);
                        params2.leftMargin = margin;
                        linearLayout.addView(button2, params2);

                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, buttonSize);
                        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        buttonGroup1.addView(linearLayout, params3);
                    } else {
                        CharacterButton button1 = new CharacterButton(getContext(), homeCharacters[1], true);
                        button1.setHomeOnClickListener(this);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonSize);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        buttonGroup1.addView(button1, params1);
                    }
                }
            }
        }

        LinearLayout buttonGroup2 = mLayout.findViewById(R.id.home_icon_layout);


        // Each icon entry becomes a square ZoomButton of equal weight.
        String[] iconButtons = HomeViewManager.getIconButtons(getContext());
        int iconSize = (int) getResources().getDimension(R.dimen.e_twui4_home_icon_height);

        if (null != iconButtons) {
            int size = iconButtons.length;
            if (size >= 1) {
                for (String bt : iconButtons) {
                    ZoomButton zoomButton = new ZoomButton(getContext(), bt);
                    zoomButton.setHomeOnClickListener(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize, 1);
                    // Half the icon size on each side; e.g. a 40 px icon gets 20 px left and
                    // right, so neighbours end up 40 px apart.
                    layoutParams.leftMargin = layoutParams.rightMargin = (int) (iconSize * 0.5);
                    buttonGroup2.addView(zoomButton, layoutParams);
                }
            }
        }

        // Runs after the buttons are built and only touches the logo, label and protocol texts.
        localization();
    }

    /**
     * For any locale other than Traditional Chinese, replaces the logo and resets the label and
     * protocol texts from string resources looked up by name; Traditional Chinese keeps the
     * layout's own texts.
     */
    private void localization() {
        if (!ResUtil.isTraditionalChinese(getContext())) {
            int logoId = ResUtil.getDrawableId(getContext(), "e_twui4_efun_logo");
            // A zero id means the drawable was not found, so the layout's logo stays.
            if (logoId != 0) {
                ImageView imageView = mLayout.findViewById(R.id.home_logo);
                Glide.with(getContext()).load(logoId).into(imageView);
            }

            TextView label = mLayout.findViewById(R.id.home_label);
            label.setText(getString("e_twui4_home_other_ways"));

            TextView preText = mLayout.findViewById(R.id.home_protocol_pre);
            preText.setText(getString("e_twui4_protocol_pre"));

            TextView andText = mLayout.findViewById(R.id.home_protocol_and);
            andText.setText(getString("e_twui4_protocol_and"));

            TextView serviceText = mLayout.findViewById(R.id.home_service_protocol);
            serviceText.setText(getString("e_twui4_home_service_protocol"));

            TextView privacyText = mLayout.findViewById(R.id.home_privacy_protocol);
            privacyText.setText(getString("e_twui4_home_privacy_protocol"));
        }
    }

    /**
     * Underlines the two protocol links and wires each to open a ProtocolDialog with a URL
     * resolved at this point.
     */
    @Override
    protected void initListener() {
        TextView service = mLayout.findViewById(R.id.home_service_protocol);
        service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The terms URL comes from the advertisingAudit config first, then the "useterms" domain
        // value, then a built-in address; an empty string counts as missing at each step.
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(context(), "advertisingAudit", AdvertisingAudit.class);
        String termUrl = advertisingAudit != null ? advertisingAudit.getTermsLink() : null;

        if (TextUtils.isEmpty(termUrl)) {
            termUrl = DomainHelper.getDomainValue(getActivity(), "useterms");
        }
        if (TextUtils.isEmpty(termUrl)) {
            termUrl = "https://sdk-download.publisher.example/policy/service.html";
        }
        // A final copy is needed so the anonymous listener can capture the resolved URL.
        final String serviceProtocolUrl = termUrl;
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString("e_twui4_d_service_protocol_title");
                // Agreeing ticks the checkbox, disagreeing clears it, and cancelling leaves it as
                // it was.
                new ProtocolDialog(getActivity(), title, serviceProtocolUrl, new ProtocolDialog.CallBack() {
                    @Override
                    public void onAgree() {
                        mCheckBox.setChecked(true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDisagree() {
                        mCheckBox.setChecked(false);
                    }
                }).show();
            }
        });

        TextView privacy = mLayout.findViewById(R.id.home_privacy_protocol);
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Same three-step resolution as the terms link, using messageTerms and the "privacypolicy"
        // domain key.
        String privacyUrl = advertisingAudit != null ? advertisingAudit.getMessageTerms() : null;
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = DomainHelper.getDomainValue(getActivity(), "privacypolicy");
        }
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = "https://sdk-download.publisher.example/policy/privacy.html";
        }
        final String privacyProtocolUrl = privacyUrl;
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString("e_twui4_d_privacy_protocol_title");
                new ProtocolDialog(getActivity(), title, privacyProtocolUrl, new ProtocolDialog.CallBack() {
                    @Override
                    public void onAgree() {
                        mCheckBox.setChecked(true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDisagree() {
                        mCheckBox.setChecked(false);
                    }
                }).show();
            }
        });
    }

    @Override
    public String getFlag() {
        return FLAG;
    }

    /**
     * Entry point for every home button; type names the chosen sign-in. When the protocol box is
     * unchecked, a dialog appears instead: the left button only ticks it, the right button ticks
     * it and continues with the same type, and cancelling ticks it as well.
     */
    @Override
    public void onClick(View v, final String type) {
        boolean isProtocol = mCheckBox.isChecked();
        LogUtils.d("HomeOnClickListener isProtocol: " + isProtocol);
        if (!isProtocol) {
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(getString("e_twui4_d_protocol_home"));
            dialog.setLeftButton(getString("e_twui4_d_protocol_left"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中
                    mCheckBox.setChecked(true);
                    dialog.cancel();
                }
            });
            dialog.setRightButton(getString("e_twui4_enter_game"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中+进入
                    mCheckBox.setChecked(true);
                    // The type captured from the original tap is reused, so the user does not have
                    // to press the button again.
                    handleClickEvent(type);
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 选中
                    mCheckBox.setChecked(true);
                }
            });
            dialog.show();
        } else {
            // Box already ticked, so the sign-in starts at once.
            handleClickEvent(type);
        }
    }

    /**
     * Dispatches by type. Google, Facebook, Baha and HMS run the provider login, store the
     * identity on success and continue in captchaLogin, or toast the failure message. "mac" goes
     * through the storage permission check, the two account types replace this fragment, and
     * unknown types are only logged.
     */
    private void handleClickEvent(final String type) {
        LogUtils.d("HomeOnClickListener onClick: " + type);
        switch (type) {
            case "google":
                // The same tracking event is logged with the type for each third-party sign-in,
                // before the provider call starts.
                TrackUtil.logEvent(getContext(), "s32009", type);
                GoogleProxy.login(getContext(), new GoogleContract.LoginCallback() {
                    @Override
                    public void onSuccess(GoogleUser user) {
                        // Fields are written only on success, so a failed provider login leaves
                        // the previous identity in place.
                        thirdPlatform = type;
                        thirdId = user.getId();
                        mGoogleUserName = user.getName();
                        captchaLogin();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
                break;
            case "fb":
                TrackUtil.logEvent(getContext(), "s32009", type);
                FacebookProxy.login(getContext(), new FacebookContract.LoginCallback() {
                    @Override
                    public void onSuccess(FacebookUser user) {
                        thirdPlatform = type;
                        thirdId = user.getId();
                        fbUserName = user.getName();
                        // Facebook also supplies business IDs and a business token, which login
                        // sends through facebookLogin.
                        businessId = user.getBusinessIds();
                        fbTokenBusiness = user.getBusinessToken();
                        thirdAccessToken = user.getToken();
                        captchaLogin();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
                break;
            case "baha": {
                TrackUtil.logEvent(getContext(), "s32009", type);
                BahaUtil.login(getContext(), new BahaUtil.Callback() {
                    @Override
                    public void onSuccess(String loginId) {
                        thirdPlatform = type;
                        thirdId = loginId;
                        captchaLogin();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
            }
            break;
            case "mac":
                TrackUtil.logEvent(getContext(), "s32009", type);
                checkPermission();
                break;
            case "efun":
                // Account login and registration open their own screens and skip the captcha flow
                // here.
                replaceFragment(new LoginFragment());
                break;
            case "efun_register":
                replaceFragment(new RegisterFragment());
                break;
            case "hms":
                TrackUtil.logEvent(getContext(), "s32009", type);
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onSuccess(HmsUser user) {
                        thirdPlatform = type;
                        thirdId = user.getUnionId();
                        mHmsUserName = user.getName();
                        thirdAccessToken = user.getAccessToken();
                        captchaLogin();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        toast(errorMsg);
                    }
                });
                break;
            default:
                LogUtils.e("handleClickEvent,unexpected type!");
                break;
        }
    }

    /**
     * Continues at once when storage write permission is granted or DeviceUtil.isPrivateUUID is
     * true. Otherwise, the first time it shows PrePermissionDialog and asks for the permission
     * when that dialog is cancelled; on later attempts it asks directly.
     */
    private void checkPermission() {
        boolean hasPermission = (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission && !DeviceUtil.isPrivateUUID(getContext())) {
            // no permission
            boolean predialogShowed = SpUtil.getBoolean(getContext(), PERMISSION_PREDIALOG_SHOWED);
            if (predialogShowed) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else {
                PrePermissionDialog dialog = new PrePermissionDialog(getContext());
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                dialog.show();
                // Saved right after showing, so the pre-permission dialog appears only once while
                // the stored flag remains.
                SpUtil.saveBoolean(getContext(), PERMISSION_PREDIALOG_SHOWED, true);
            }
        } else {
            // The device UUID becomes the login ID, and CheckBindPresenter is asked whether it is
            // already bound; setBindMessage decides whether to go on.
            String uuid = DeviceUtil.getUUID(getContext());
            thirdPlatform = "mac";
            thirdId = uuid;
            mCheckBindPresenter.getBindMessage(uuid, thirdPlatform, "", "");
        }
    }

    /**
     * Chooses the verification step and passes its result to login as the captcha value. A
     * behavior check wins over a code check, and with neither an empty string is sent. A failed
     * behavior check does nothing, so the user can tap again.
     */
    private void captchaLogin() {
        if(needBehaviorCaptcha){
            BehaviorCaptchaDialog dialog = new BehaviorCaptchaDialog(getActivity(), Constants.BehaviorType.THIRD, behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onSuccess(String s) {
                    login(s);
                }

                @Override
                public void onFailed() {
                }
            });

            dialog.show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(getActivity(), Constants.VerifyCodePurpose.THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String code) {
                    login(code);
                }

                @Override
                public void onCancel() {
                    // Cancelling clears the flag, so the next attempt goes without a code until
                    // the server calls showCaptcha again.
                    needCaptcha = false;
                }
            }).show();
        } else {
            login("");
        }
    }

    /**
     * Sends the stored identity to the presenter according to thirdPlatform. Facebook uses its own
     * call with business token and IDs; Google and device logins send only the ID; HMS also sends
     * the access token in the fourth position. Any other platform only gets a toast.
     */
    private void login(String captcha) {
        switch (thirdPlatform) {
            case "fb":
                mThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, captcha, null);
                break;
            case "google":
                mThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", "", captcha, null);
                break;
            case "mac":
                mThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", "", captcha, null);
                break;
            case "hms":
                mThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, captcha, null);
                break;
            default:
                Toast.makeText(getActivity(), "未知登录方式", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean data) {
        if (data != null && data.isBind()) {
            String userName = data.getUserName();
            toast(getString(R.string.e_twui4_t_mac_login_has_bind_tips, userName));
        } else {
            captchaLogin();
        }
    }

    @Override
    public void showBehavior(String behaviorUrl) {
        this.needBehaviorCaptcha = true;
        this.behaviorUrl = behaviorUrl;
        captchaLogin();
    }

    @Override
    public void loginFailed(String message) {

    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void onAnnouncement(String url) {
        mAnnouncementPresenter.loginAnnouncement();
    }

    @Override
    public void loginSucceed(final LoginResultBean response) {
        if (response == null) {
            return;
        }
        if ("mac".equals(response.getLoginType())) {
            String status = response.getStatus();
            if ("eaa037".equalsIgnoreCase(status)) {
                toast(response.getMessage());
                return;
            }
            if ("eaa035".equalsIgnoreCase(status)) {
                macNoticeDialog(response.getMessage(), response);
                return;
            }
            if ("eaa036".equalsIgnoreCase(status)) {
                macWarnDialog(response.getMessage());
                return;
            }

        }
        loginFinish(response);
    }

    /**
     * Saves the login type and auto-login identity only when both platform and ID are non-empty,
     * plus the account name for Facebook, Google or HMS. It then hands the result to TwuiEntrance
     * and finishes the activity.
     */
    private void loginFinish(final LoginResultBean response) {
        if (!TextUtils.isEmpty(thirdPlatform) && !TextUtils.isEmpty(thirdId)) {
            DataHelper.saveThirdLoginType(getContext(), thirdPlatform);
            DataHelper.saveAutoLoginType(getContext(), thirdPlatform, thirdId);

            if ("fb".equals(thirdPlatform)) {
                SpUtil.save(getContext(), thirdId, businessId);
                DataHelper.saveFacebookAccountName(getContext(), fbUserName);
            }
            if ("google".equals(thirdPlatform)) {
                DataHelper.saveGoogleAccountName(getContext(), mGoogleUserName);
            }
            if ("hms".equals(thirdPlatform)) {
                DataHelper.saveHmsAccountName(getContext(), mHmsUserName);
            }
        }
        String tips = response.getRefundTip();
        if (!TextUtils.isEmpty(tips)) {
            // With a refund tip, handover and finish wait for the toast callback, so the tip is
            // shown before the activity closes.
            toast(response.getRefundTip(), new ToastCallback() {
                @Override
                public void callback() {
                    TwuiEntrance.loginSucceed(getContext(), response);
                    getActivity().finish();
                }
            });
        } else {
            TwuiEntrance.loginSucceed(getContext(), response);
            getActivity().finish();
        }
    }

    @Override
    public void showCaptcha() {
        needCaptcha = true;
        captchaLogin();
    }

    /**
     * With an empty message or a null response no dialog appears, so the login neither finishes
     * nor moves to binding.
     */
    private void macNoticeDialog(String message, final LoginResultBean response) {
        if (TextUtils.isEmpty(message) || response == null) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        // Entering the game finishes with the same response; binding opens ThirdFragment with
        // loginType "mac" instead.
        dialog.setLeftButton(getString("e_twui4_enter_game"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loginFinish(response);
            }
        });
        dialog.setRightButton(getString("e_twui4_bind_account"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ThirdFragment fragment = new ThirdFragment();
                Bundle bundle = new Bundle();
                bundle.putString("loginType", "mac");
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        });
        dialog.show();
    }

    /**
     * Unlike macNoticeDialog, this offers only binding, with no way to enter the game from here.
     */
    private void macWarnDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        dialog.singleButton(getString("e_twui4_bind_account"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ThirdFragment fragment = new ThirdFragment();
                Bundle bundle = new Bundle();
                bundle.putString("loginType", "mac");
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("HomeFragment onRequestPermissionsResult");
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults != null
                && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String uuid = DeviceUtil.getUUID(getContext());
                thirdPlatform = "mac";
                thirdId = uuid;
                mCheckBindPresenter.getBindMessage(uuid, thirdPlatform, "", "");
            } else {
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                showDenyDialog(rationale);
            }
        }
    }

    /**
     * When a rationale is still allowed, the right button asks again. When it is not, for instance
     * after the user chose not to be asked again, the button opens this app's system settings
     * page. The left button just closes the dialog so another login can be chosen.
     */
    private void showDenyDialog(boolean showRationale) {
        final MessageDialog dialog = new MessageDialog(getContext());
        if (showRationale) {
            dialog.setMessage(getString("e_twui4_pd_deny_content"));
            dialog.setRightButton(getString("e_twui4_pd_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            });
        } else {
            dialog.setMessage(getString("e_twui4_pd_set_content"));
            dialog.setRightButton(getString("e_twui4_pd_set_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    getActivity().startActivity(intent);
                }
            });
        }
        dialog.setLeftButton(getString("e_twui4_other_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).showManager();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((LoginActivity) getActivity()).hideManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mThirdLoginPresenter.detachView();
        mCheckBindPresenter.detachView();
        mAnnouncementPresenter.detachView();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean data) {
        if (data == null || data.getData() == null) {
            LogUtils.i("login getAnnouncementConfig data is null!");
            return;
        }
        if (data.getData().getAllowLogin() == 0) {
            new LoginAnnouncementDialog(getContext(), data, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                }

                @Override
                public void onFinish() {
                }
            }).show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

}
