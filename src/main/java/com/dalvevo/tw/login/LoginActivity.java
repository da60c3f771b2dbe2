/*
 * Login screen that holds the login fragments in one frame and keeps the window in sticky
 * immersive full screen. onCreate always commits the home fragment first. On top of it, it adds
 * the activation fragment when activation is needed, or else the auto-login fragment when auto
 * login is on. The account-management button pushes the manage fragment. Pressing Back while the
 * activation or home fragment is visible reports a cancel and closes the activity. Fragments call
 * showManager, hideManager and setBackgroundColor to change the shared button and frame
 * background.
 */
package com.dalvevo.tw.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.third.HmsProxy;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ActivationHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.view.ActivationFragment;
import com.dalvevo.tw.login.view.AutoLoginFragment;
import com.dalvevo.tw.login.view.BaseFragment;
import com.dalvevo.tw.login.view.HomeFragment;
import com.dalvevo.tw.login.view.ManageFragment;

/**
 * 登录主界面
 */
public class LoginActivity extends FragmentActivity {
    private static String LOG_TAG = "LoginActivity-->";
    private LinearLayout mAccountManager;
    private HomeFragment homeFragment;
    private ActivationFragment activationFragment;
    /**
     * Full-screen immersive flags: the layout extends under the status and navigation bars, both
     * bars are hidden, and a swipe shows them only for a moment.
     */
    public static final int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(LOG_TAG + "onCreate");
        // 设置屏幕，沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            /**
             * 当屏幕可见与否都会 设置全屏方案
             */
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LogUtils.d("visibility : " + visibility);
                // When the fullscreen bit is cleared, for example because a swipe brought the bars
                // back, the full hide flags are applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                }
            }
        });
        // view
        initContentView();
        // Runs after initContentView, so the activation or auto-login fragment goes onto the back
        // stack above the home fragment that was already committed.
        if (ActivationHelper.isNeedActivation(this)) { // 跳转激活界面
            activationFragment = new ActivationFragment();
            replaceFragment(activationFragment);
        } else {
            if (DataHelper.isAutoLogin(this)) { // 自动登录
                replaceFragment(new AutoLoginFragment());
            }
        }
    }

    /**
     * The layout must be set before initViews looks up the button, and the button must be found
     * before initListener attaches to it.
     */
    private void initContentView() {
        setContentView(R.layout.e_twui4_activity_login);
        initViews();
        initListener();
        homeFragment = new HomeFragment();
        replaceFragment(homeFragment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older versions leave the flags
        // unchanged when focus changes.
        if (Build.VERSION.SDK_INT >= 19) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
            } else {
                // Without focus, only the layout flags are kept, so the bars can appear while the
                // content keeps its full-screen layout.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void initViews() {
        mAccountManager = findViewById(R.id.account_management);
        TextView accountManagerText = findViewById(R.id.account_management_text);
        accountManagerText.setText(ResUtil.getString(LoginActivity.this, "e_twui4_account_manage"));
    }

    private void initListener() {
        mAccountManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ManageFragment());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(LOG_TAG + "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to HmsProxy so that a flow it started from this activity can
        // receive its result here.
        HmsProxy.onActivityResult(LoginActivity.this, requestCode, resultCode, data);
        LogUtils.d(LOG_TAG + "onActivityResult,requestCode " + requestCode + " ,resultCode " + resultCode);
    }

    private void replaceFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment's flag serves as both its tag and its back-stack entry name; onBackPressed
        // depends on this when it finds "Flag_Login" and pops back to "Flag_Home".
        transaction.replace(R.id.frame_layout, fragment, fragment.getFlag());
        transaction.addToBackStack(fragment.getFlag());
        // commitAllowingStateLoss lets the swap go ahead even after the state has been saved; the
        // change is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        if (activationFragment != null && activationFragment.isVisible()) { // 退出登录界面
            LogUtils.d(LOG_TAG + "onBackPressed activationFragment.isVisible");
            TwuiEntrance.loginCancel(this);
            finish();
        } else if (homeFragment != null && homeFragment.isVisible()) { // 退出登录界面
            LogUtils.d(LOG_TAG + "onBackPressed homeFragment.isVisible");
            TwuiEntrance.loginCancel(this);
            finish();
        } else {
            Fragment fragmentLogin = getSupportFragmentManager().findFragmentByTag("Flag_Login");
            if (fragmentLogin != null && fragmentLogin.isVisible()) { // 退出登录
                // Pops the entries above the "Flag_Home" entry and keeps that entry because flags
                // is 0, so Back from the login form returns home without closing the activity.
                getSupportFragmentManager().popBackStackImmediate("Flag_Home", 0);
                return;
            } else {
                // For any other visible fragment, such as the manage or auto-login fragment, the
                // default behaviour pops the top back-stack entry.
                super.onBackPressed();
            }
        }
    }

    /**
     * 显示管理按钮
     */
    public void showManager() {
        if (mAccountManager != null) {
            mAccountManager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏管理按钮
     */
    public void hideManager() {
        if (mAccountManager != null) {
            mAccountManager.setVisibility(View.GONE);
        }
    }

    public void setBackgroundColor(int colorId) {
        // Color.WHITE selects the default drawable background instead of a plain colour; any other
        // value is used as an ARGB colour, not as a resource id.
        if (colorId == Color.WHITE) {
            findViewById(R.id.frame_layout).setBackgroundResource(R.drawable.e_twui4_fragment_bg);
        } else {
            findViewById(R.id.frame_layout).setBackgroundColor(colorId);
        }
    }
}
