/*
 * Hosts a single platform screen inside R.id.container, chosen by the "type" extra: customer
 * service, personal center, news, gift or purchase. The last two are web pages whose URLs come
 * from other extras. Both the type and a PlatformEntity extra must be present. The ImagePicker
 * singleton is set up in onCreate and then gets this activity's saved state, activity results and
 * permission results. FloatingManager visibility is turned off while the activity is started and
 * back on once it stops. When a phone-binding screen finishes, PlatformManager's close callback
 * runs.
 */
package com.dalvevo.tw.pf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.floating.FloatingManager;
import com.dalvevo.tw.pf.helper.ImagePicker;
import com.dalvevo.tw.pf.view.cs.CsFragment;
import com.dalvevo.tw.pf.view.news.NewsFragment;
import com.dalvevo.tw.pf.view.person.PersonFragment;
import com.dalvevo.tw.pf.webview.WebViewFragment;
import com.dalvevo.util.ConfigUtil;

public class PlatformActivity extends FragmentActivity {
    /**
     * Intent extra keys read in onCreate, initFragment and onDestroy.
     */
    public static final String TYPE = "type";
    public static final String PLATFORM_ENTITY = "PlatformEntity";
    public static final String GIFT_URL = "giftUrl";
    public static final String PURCHASE_URL = "purchaseUrl";
    public static final String BIND_PHONE="isSingleBindPhone";

    private String mType;
    /**
     * Comes from the intent, or is built lazily by getPlatformEntity().
     */
    private PlatformEntity mPlatformEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 28 introduced display cutout modes; SHORT_EDGES lets the window extend into a cutout
        // on the screen's short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.m_twpf_activity_platform);
        // The picker is given the activity and saved state before the extras are checked, so this
        // runs even when the activity then finishes.
        ImagePicker.getInstance().init(this,savedInstanceState);
        mType = getIntent().getStringExtra(TYPE);
        mPlatformEntity = getIntent().getParcelableExtra(PLATFORM_ENTITY);
        // Both the type and the entity are required; otherwise the activity closes with no
        // fragment. A recreated activity gets its fragment back from the saved state.
        if (TextUtils.isEmpty(mType) || mPlatformEntity == null) {
            finish();
        } else if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * Valid keys are "cs", "person", "newsandactivity", "gift" and "purchase". Any other value
     * adds no fragment and leaves the container empty. commitAllowingStateLoss does not throw if
     * state was already saved.
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if ("cs".equals(mType)) {//客服
            fragmentTransaction.add(R.id.container, new CsFragment());
            fragmentTransaction.commitAllowingStateLoss();
        } else if ("person".equals(mType)) {//个人中心
            fragmentTransaction.add(R.id.container, new PersonFragment());
            fragmentTransaction.commitAllowingStateLoss();
        } else if ("newsandactivity".equals(mType)) {//新闻资讯
            fragmentTransaction.add(R.id.container, new NewsFragment());
            fragmentTransaction.commitAllowingStateLoss();
        } else if ("gift".equals(mType)) {//礼包
            WebViewFragment webViewFragment = new WebViewFragment();
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = new Bundle();
                // If the intent lacks giftUrl, the fragment gets a null "url" argument.
                bundle.putString("url", intent.getStringExtra(GIFT_URL));
                webViewFragment.setArguments(bundle);
            }
            fragmentTransaction.add(R.id.container, webViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if ("purchase".equals(mType)) {//购买
            WebViewFragment webViewFragment = new WebViewFragment();
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url", intent.getStringExtra(PURCHASE_URL));
                // Only the purchase page asks the fragment for a close button; the gift page sets
                // no such flag.
                bundle.putBoolean("needCloseButton", true);
                webViewFragment.setArguments(bundle);
            }
            fragmentTransaction.add(R.id.container, webViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * When no entity is held, creates one whose only value is the game code from config and keeps
     * it for later calls.
     */
    public PlatformEntity getPlatformEntity() {
        if (mPlatformEntity == null) {
            mPlatformEntity = new PlatformEntity();
            mPlatformEntity.setGameCode(ConfigUtil.getGameCode(this));
        }
        return mPlatformEntity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, and the matching onStop
        // turns visibility back on.
        FloatingManager.getInstance().setVisibility(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingManager.getInstance().setVisibility(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close callback runs only for the phone-binding flow, only if one is registered, and
        // only when the screen really closes, not when it is recreated.
        if(isFinishing()&&getIntent()!=null&&getIntent().getBooleanExtra(PlatformActivity.BIND_PHONE,false)){
            if(PlatformManager.getInstance().getCloseCallBack()!=null){
                PlatformManager.getInstance().getCloseCallBack().callBack();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the picker add its own state so it can be handed back through init on recreation.
        ImagePicker.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the framework has delivered them to fragments, so the picker
        // sees every request code that reaches the activity.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImagePicker.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
