/*
 * Runs the automatic login for the last saved account in one of two modes chosen by
 * `DataHelper.isAutoLoginPopup`. In popup mode it uses a second layout, makes the host
 * `LoginActivity` transparent and calls `login()` at once. Otherwise it shows the account's icon
 * and name, a switch button and a bind or change-password button, and it starts a five-second
 * countdown that ends in `login()`. `login()` picks a presenter call by the saved login type.
 * Results come back through `loginSucceed` and `loginFail`, and some "mac" status codes open a
 * dialog before `loginFinish` passes the result on and closes the activity. All three presenters
 * are attached in `initViews` and detached in `onDestroy`.
 */
package com.dalvevo.tw.login.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.AutoLoginContract;
import com.dalvevo.common.login.contract.UserExpandContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.AutoLoginPresenter;
import com.dalvevo.common.login.presenter.UserExpandPresenter;
import com.dalvevo.common.widget.RoundImageView;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.LoginActivity;
import com.dalvevo.tw.login.TwuiEntrance;
import com.dalvevo.tw.login.bean.AccountInfoEntity;
import com.dalvevo.tw.login.callback.LoginAnnouncementCallback;
import com.dalvevo.tw.login.dialog.LoginAnnouncementDialog;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.SpUtil;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginFragment extends BaseFragment implements AutoLoginContract.View, UserExpandContract.View, AnnouncementContract.View {

    public static final String FLAG = "Flag_Auto";

    // 登录和执行部分操作的 Presenter
    private AutoLoginPresenter mAutoLoginPresenter = new AutoLoginPresenter();

    /**
     * Fetches the account avatar; the reply arrives in `setUserIcon`.
     */
    private UserExpandPresenter mUserExpandPresenter = new UserExpandPresenter();

    /**
     * Loads the login announcement when `onAnnouncement` is called; the result arrives in
     * `onAnnouncementSuccess` or `onAnnouncementFail`.
     */
    private AnnouncementPresenter mAnnouncementPresenter = new AnnouncementPresenter();

    /**
     * Created only in the non-popup mode in `initListener`, so it stays null in popup mode and
     * `onDestroy` checks for that.
     */
    private CountDownTimer timer;

    /**
     * The countdown and "log in now" button; assigned only in the non-popup branch of `initViews`.
     */
    private Button instantly;

    @Override
    protected int getLayoutId() {
        // The same popup flag is read again in `initViews`, `initListener`, `onCreate` and
        // `onDestroy`, and all of them assume it has the same value on each call.
        if (DataHelper.isAutoLoginPopup(getContext())) {
            return R.layout.e_twui4_fragment_auto_login2;
        }else {
            return R.layout.e_twui4_fragment_auto_login;
        }
    }

    @Override
    protected void initViews() {
        // The presenters are attached before the popup early return, so login results still reach
        // this view in popup mode.
        mAutoLoginPresenter.attachView(this);
        mUserExpandPresenter.attachView(this);
        mAnnouncementPresenter.attachView(this);

        // Popup mode skips all button and account setup and logs in at once, which is why
        // `initListener` must also return early: `instantly` is never assigned here.
        if (DataHelper.isAutoLoginPopup(getContext())) {
            TrackUtil.logEvent(getContext(), "s32900", "noUI");
            login();
            return;
        }

        TrackUtil.logEvent(getContext(), "s32900", "UI");

        String iconUrl = DataHelper.getAutoLoginIcon(getContext());
        // A saved icon URL replaces the default avatar, and the default is shown as a placeholder
        // while Glide loads.
        if (!TextUtils.isEmpty(iconUrl)) {
            RoundImageView imageView = mLayout.findViewById(R.id.auto_icon);
            Glide.with(getContext())
                    .load(iconUrl)
                    .placeholder(R.drawable.e_twui4_default_user_icon)
                    .into(imageView);
        }

        final String autoLoginType = DataHelper.getAutoLoginType(getContext());
        // 如果是 efun 登录，需要自动获取头像
        if ("efun".equals(autoLoginType)) {
            String userId = DataHelper.getLoginUserId(getContext());
            String token = DataHelper.getAccessToken(getContext());
            // The avatar request is made only when both the user id and the token are saved.
            if (!TextUtils.isEmpty(userId)
                    && !TextUtils.isEmpty(token)) {
                mUserExpandPresenter.getUserIcon(userId, token);
            }
        }

        instantly = mLayout.findViewById(R.id.auto_instantly);
        // The stroke colour is 0, which is fully transparent, so this button has no visible
        // border.
        instantly.setBackgroundDrawable(createStateListDrawable(Color.parseColor("#56a7ed"), Color.parseColor("#3991de"), 0));
        Button leftButton = mLayout.findViewById(R.id.auto_left);
        leftButton.setAllCaps(false);
        leftButton.setBackgroundDrawable(createStateListDrawable(Color.WHITE, Color.parseColor("#C5FDF8"), Color.parseColor("#01d1c1")));
        leftButton.setText(ResUtil.getString(getContext(), "e_twui4_auto_switch"));
        leftButton.setTextColor(Color.parseColor("#01d1c1"));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching accounts just leaves this fragment and goes back to the previous
                // screen on the back stack.
                getFragmentManager().popBackStack();
            }
        });
        Button rightButton = mLayout.findViewById(R.id.auto_right);
        rightButton.setAllCaps(false);
        rightButton.setBackgroundDrawable(createStateListDrawable(Color.WHITE, Color.parseColor("#D2EAFF"), Color.parseColor("#32B4FF")));
        rightButton.setTextColor(Color.parseColor("#32B4FF"));
        // For the type logged in with a saved account and password, the right button opens
        // password change; for every other type it opens account binding. Both first pop this
        // fragment.
        if ("efun".equals(autoLoginType)) {
            rightButton.setText(ResUtil.getString(getContext(), "e_twui4_change_password"));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                    replaceFragment(new ChangeFragment());
                }
            });
        } else {
            rightButton.setText(ResUtil.getString(getContext(), "e_twui4_auto_bind"));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                    replaceFragment(new ThirdFragment());
                }
            });
        }

        LinearLayout userNameLayout = mLayout.findViewById(R.id.auto_user_name);

        // Each known type adds its own icon and name; an unknown type adds nothing, so
        // `localization` is not run either.
        if ("efun".equals(autoLoginType)) {
            String userName = AccountHelper.getLastAccount(getContext());
            // Icon id 0 means `setAccountName` adds only the name, with no icon.
            setAccountName(userNameLayout, 0, userName);
        } else if ("fb".equals(autoLoginType)) {
            String loginName = DataHelper.getFacebookAccountName(getContext());
            setAccountName(userNameLayout,
                R.drawable.e_twui4_home_fb_btn,
                loginName);
        } else if ("google".equals(autoLoginType)) {
            String email = DataHelper.getGoogleAccountName(getContext());
            setAccountName(userNameLayout,
                R.drawable.e_twui4_home_google_btn, email);
        } else if ("baha".equals(autoLoginType)) {
            String str = ResUtil.getString(getContext(), "e_twui4_auto_baha");
            setAccountName(userNameLayout,
                R.drawable.e_twui4_home_baha_btn, str);
        } else if ("mac".equals(autoLoginType)) {
            String macId = ResUtil.getString(getContext(), "e_twui4_auto_mac");
            // This icon is looked up by name and may be 0, in which case no icon is added.
            setAccountName(userNameLayout,
                ResUtil.getDrawableId(getContext(), "e_twui4_home_mac_btn"), macId);
        } else if ("hms".equals(autoLoginType)) {
            String hmsName = DataHelper.getHmsAccountName(getContext());
            setAccountName(userNameLayout,
                R.drawable.e_twui4_home_huawei_btn, hmsName);
        }
    }

    /**
     * Appends an optional square icon and a name `TextView` to the given row, then runs
     * `localization`. The icon size comes from a dimension resource, and the 6 right margin is in
     * raw pixels.
     */
    private void setAccountName(LinearLayout layout, int drawableId, String name) {
        int iconSize = (int)getResources().getDimension(R.dimen.e_twui4_icon_m);
        if (drawableId != 0) {
            RoundImageView imageView = new RoundImageView(getContext());
            Glide.with(getContext()).load(drawableId)
                    .into(imageView);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            imageParams.rightMargin = 6;
            layout.addView(imageView, imageParams);
        }
        TextView textView = new TextView(getContext());
        textView.setText(name);
        textView.setTextColor(Color.parseColor("#4c4c4c"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layout.addView(textView);
        localization();
    }

    private void localization() {
        // The logo is swapped only when the locale is not Traditional Chinese and the drawable
        // exists, since an id of 0 means it was not found.
        if (!ResUtil.isTraditionalChinese(getContext())) {
            int logoId = ResUtil.getDrawableId(getContext(), "e_twui4_efun_logo");
            if (logoId != 0) {
                ImageView imageView = mLayout.findViewById(R.id.auto_logo);
                Glide.with(getContext()).load(logoId).into(imageView);
            }
        }
    }

    @Override
    protected void initListener() {
        if (DataHelper.isAutoLoginPopup(getContext())) {
            return;
        }

        // Counts down 5000 ms in 1000 ms ticks. Integer division truncates the remaining time, so
        // 4800 ms left shows as 4.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int interval = (int) (millisUntilFinished / 1000);
                String str = ResUtil.getString(getContext(), "e_twui4_auto_count_down");
                // The resource string must contain a placeholder that takes the seconds as a
                // string.
                instantly.setText(String.format(str, String.valueOf(interval)));
            }

            @Override
            public void onFinish() {
                instantly.setText(ResUtil.getString(getContext(), "e_twui4_auto_login"));
                login();
            }
        }.start();

        instantly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling `onFinish` directly logs in at once. `cancel` then stops the timer so
                // its own `onFinish` does not fire later and start a second login.
                timer.onFinish();
                timer.cancel();
            }
        });
    }

    private void login() {
        // The token is added only when it is non-null, and this map is sent only on the
        // third-party branches; the password branch passes the token directly.
        final Map<String, String> extraParams = new HashMap<>();
        final String type = DataHelper.getAutoLoginType(getContext());
        String token = DataHelper.getAccessToken(getContext());
        if (token != null) {
            extraParams.put("accessToken", token);
        }
        if ("efun".equals(type)) {
            // With no saved account, empty strings are still sent to the presenter.
            String userName = "";
            String password = "";
            AccountInfoEntity accountInfoEntity = AccountHelper.getLastAccountInfo(getContext());
            if (accountInfoEntity != null) {
                userName = accountInfoEntity.getAccount();
                password = accountInfoEntity.getPassword();
            }
            mAutoLoginPresenter.login(userName, password, "", token, null);
        } else if ("fb".equals(type)) {
            String id = DataHelper.getAutoLoginThirdplateid(getContext());
            // The display name is read from preferences stored under the platform id as the key.
            String name = SpUtil.get(getContext(), id);
            mAutoLoginPresenter.facebookLogin(id, "", name, extraParams);
        } else if ("hms".equals(type)) {
            // This branch gets fresh credentials from `HmsProxy` before logging in. A failure only
            // shows a toast and leaves the fragment in place.
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onSuccess(HmsUser user) {
                    mAutoLoginPresenter.thirdLogin(type, user.getUnionId(), "", user.getAccessToken(), extraParams);
                }

                @Override
                public void onFailure(String msg) {
                    toast(msg);
                }
            });
        } else {
            // Every remaining type, such as "google", "baha" or "mac", logs in with only the saved
            // platform id.
            String id = DataHelper.getAutoLoginThirdplateid(getContext());
            mAutoLoginPresenter.thirdLogin(type, id, extraParams);
        }
    }

    @Override
    public void setUserIcon(String url) {
        // An empty URL is ignored. Otherwise the URL is cached under the current user id, when
        // there is one, and shown.
        if (!TextUtils.isEmpty(url)) {
            String userId = DataHelper.getLoginUserId(getContext());
            if (!TextUtils.isEmpty(userId)) {
                DataHelper.savaIconUrlbyId(getContext(), userId, url);
            }
            RoundImageView imageView = mLayout.findViewById(R.id.auto_icon);
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.e_twui4_default_user_icon)
                    .into(imageView);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {

        // A null result is ignored, so the fragment stays on screen.
        if (loginResultBean == null) {
            return;
        }

        // Only "mac" logins check the status. "eaa037" shows the message and goes back, "eaa035"
        // offers enter-game or bind, "eaa036" offers another login or bind, and any other status
        // finishes the login.
        if ("mac".equals(loginResultBean.getLoginType())) {
            String status = loginResultBean.getStatus();
            if ("eaa037".equalsIgnoreCase(status)) {
                toast(loginResultBean.getMessage());
                getFragmentManager().popBackStack();
                return;
            } else if ("eaa035".equalsIgnoreCase(status)) {
                // 弹出提示信息，可进入游戏或绑定账号
                macNoticeDialog(loginResultBean.getMessage(), loginResultBean);
                return;
            } else if ("eaa036".equalsIgnoreCase(status)) {
                macWarnDialog(loginResultBean.getMessage());
                return;
            }
        }

        loginFinish(loginResultBean);
    }

    private void loginFinish(LoginResultBean loginResultBean) {
        // A result with no login type gets the type stored in `DataHelper` before it is passed on.
        if (TextUtils.isEmpty(loginResultBean.getLoginType())) {
            loginResultBean.setLoginType(DataHelper.getLoginType(getContext()));
        }
        TwuiEntrance.loginSucceed(getContext(), loginResultBean);
        //logged into the game, finish activity
        getActivity().finish();
    }

    private void macNoticeDialog(String message, final LoginResultBean loginResultBean) {
        // With an empty message no dialog appears, and the flow ends here without finishing the
        // login.
        if (TextUtils.isEmpty(message) || loginResultBean == null) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        dialog.setLeftButton(ResUtil.getString(getContext(), "e_twui4_enter_game"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loginFinish(loginResultBean);
            }
        });
        dialog.setRightButton(ResUtil.getString(getContext(), "e_twui4_bind_account"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                getFragmentManager().popBackStack();
                replaceFragment(new ThirdFragment());
            }
        });
        dialog.show();
    }

    private void macWarnDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        // In the warning dialog neither button enters the game: the left one goes back and the
        // right one opens binding.
        dialog.setLeftButton(ResUtil.getString(getContext(), "e_twui4_other_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                getFragmentManager().popBackStack();
            }
        });
        dialog.setRightButton(ResUtil.getString(getContext(), "e_twui4_bind_account"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                getFragmentManager().popBackStack();
                replaceFragment(new ThirdFragment());
            }
        });
        dialog.show();
    }

    /**
     * True from `onSaveInstanceState` until the next `onResume`. `FragmentManager` throws
     * `IllegalStateException` when the back stack is changed after state is saved, so `loginFail`
     * checks this flag first.
     */
    private boolean mStateSaved;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Auto", "onSaveInstanceState");
        mStateSaved = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Auto", "onResume");
        mStateSaved = false;
    }

    @Override
    public void loginFail(final String msg) {
        // On failure the fragment returns to the previous screen, unless it is detached or its
        // state has already been saved.
        if (getFragmentManager() == null || mStateSaved) {
            return;
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void onAnnouncement(String startTime) {
        mAnnouncementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean response) {
        if (response == null || response.getData() == null) {
            LogUtils.i("auto login getAnnouncementConfig data is null!");
            return;
        }
        // 0 不允许登录
        if (response.getData().getAllowLogin() == 0){
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(getContext(), response, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    login();
                }

                @Override
                public void onAllowLogin() {
                    login();
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onAnnouncementFail() {

    }

    /**
     * Builds a rounded button background whose stroke width is 20% of the corner radius, so a 10
     * px radius gives a 2 px stroke. The pressed state is added first because `StateListDrawable`
     * uses the first matching entry, and the empty state set matches every state.
     */
    private StateListDrawable createStateListDrawable(int normalColor, int pressedColor, int strokeColor){
        float radius = getResources().getDimension(R.dimen.e_twui4_radius_m);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(normalColor);
        normal.setCornerRadius(radius);
        int strokeWidth = (int)(radius * 0.2);
        normal.setStroke(strokeWidth, strokeColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadius(radius);
        pressed.setStroke(strokeWidth, strokeColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataHelper.isAutoLoginPopup(getContext())) {
            //设置弹窗isAutoLoginPopup的 LoginActivity 透明
            LoginActivity loginActivity = (LoginActivity) getActivity();
            loginActivity.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("auto login fragment destroy!");
        // The timer is cancelled so a countdown still running cannot call `login()` after the
        // fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (DataHelper.isAutoLoginPopup(getContext())) {
            //设置弹窗isAutoLoginPopup的 LoginActivity 不透明
            LoginActivity loginActivity = (LoginActivity) getActivity();
            // Puts back the white background that `onCreate` removed in popup mode.
            loginActivity.setBackgroundColor(Color.WHITE);
        }
        // Detaching stops late presenter replies from calling back into this destroyed view.
        mAutoLoginPresenter.detachView();
        mUserExpandPresenter.detachView();
        mAnnouncementPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
