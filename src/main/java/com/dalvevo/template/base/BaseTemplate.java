/*
 * Dispatches each host lifecycle event first to a region-specific ILifecycle delegate and then to
 * shared SDK components such as proxies, share APIs, push and account setup. The delegate is
 * chosen once by create: CnBaseFactory when the configured region is "CN", otherwise
 * DefaultBaseFactory. attachApplication, onApplicationCreate and onCreate each build the delegate
 * if it is still absent. The remaining callbacks use mBase directly, so one of those three must
 * run before them. Inside every callback the delegate is called before the shared components.
 */
package com.dalvevo.template.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.efn.testapp.util.ConnectionUtil;
import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.bridge.JSBridgeModuleEventMonitor;
import com.dalvevo.common.manage.Initialize;
import com.dalvevo.common.push.EsdkPush;
import com.dalvevo.common.share.InstagramShareApi;
import com.dalvevo.common.share.LineShareApi;
import com.dalvevo.common.share.MessengerShareApi;
import com.dalvevo.common.share.QQShareApi;
import com.dalvevo.common.share.WhatsAppShareApi;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.base.factory.CnBaseFactory;
import com.dalvevo.template.base.factory.DefaultBaseFactory;
import com.dalvevo.template.customize.phone.PhoneTemplate;
import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.AdmobProxy;
import com.dalvevo.third.BuglyProxy;
import com.dalvevo.third.DmmProxy;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.KakaoProxy;
import com.dalvevo.third.LineProxy;
import com.dalvevo.third.NaverGameProxy;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.WechatProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ImageUtil;
import com.dalvevo.util.LogUtil;

public class BaseTemplate implements ILifecycle {

    /**
     * Process-wide instance, created on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static BaseTemplate mBaseTemplate;

    /**
     * Lazily creates the single instance; later calls return the same object, so mBase and its
     * chosen region persist for the process.
     */
    public static BaseTemplate getInstance() {
        if (mBaseTemplate == null) {
            mBaseTemplate = new BaseTemplate();
        }
        return mBaseTemplate;
    }

    private String TAG = BaseTemplate.class.getSimpleName();
    private String TEST_TAG = "Template";

    /**
     * Region delegate, null until the first of attachApplication, onApplicationCreate or onCreate
     * runs; once set it is never replaced, even if the region changes later.
     */
    private ILifecycle mBase;

    /**
     * Private so that getInstance is the only way to obtain the dispatcher.
     */
    private BaseTemplate() {

    }

    /**
     * Picks the delegate factory from the region. Example: region "CN" gives CnBaseFactory and
     * then CnBase; "KR", null, or a thrown error gives DefaultBaseFactory. The literal is on the
     * left of equals, so a null region does not throw.
     */
    private ILifecycleFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            if ("CN".equals(ConfigUtil.getRegion(context))) {
                return new CnBaseFactory();
            }
        } catch (NoClassDefFoundError error) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; both
            // cases are logged and fall through to the default factory.
            LogUtil.e(TAG, "create: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultBaseFactory();
    }

    @Override
    public void attachApplication(Context context) {
        com.efn.testapp.util.LogUtil.i(TAG, "attachApplication: Called!");
        // The same null check appears in the three creation callbacks, so whichever one the host
        // calls first decides the delegate.
        if (mBase == null) {
            mBase = create(context).getBase();
        }
        mBase.attachApplication(context);
        // The HmsProxy hook runs only after the delegate has handled the attach.
        HmsProxy.attachApplication(context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        // Bound here with the application context and unbound in onDestroy with the activity.
        ConnectionUtil.bindConnection(context);
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "INITIALIZE");
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "efunApplicationOnCreate");

        if (mBase == null) {
            mBase = create(context).getBase();
        }
        mBase.onApplicationCreate(context);

        // The region is read again here, outside create's try block. ApmApi, BuglyProxy and
        // WechatProxy start only outside "CN", while the four calls below run in every region.
        if (!"CN".equals(ConfigUtil.getRegion(context))) {
            ApmApi.init(context);

            BuglyProxy.init(context);

            WechatProxy.init(context);
        }

        AdjustProxy.init(context);
        TwitterProxy.init(context);
        VkProxy.init(context);
        DmmProxy.init(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onCreate");
        com.efn.testapp.util.LogUtil.logVersion(TEST_TAG, "1.0");

        if (mBase == null) {
            mBase = create(activity).getBase();
        }
        // The delegate is created before Initialize.init and the proxies, so region setup always
        // precedes shared SDK setup.
        mBase.onCreate(activity, savedInstanceState);

        //初始化 esdk
        Initialize.init(activity);
        // The proxies start after Initialize.init, and the account and push setup come last.
        AdmobProxy.onCreate(activity);
        FacebookProxy.init(activity);
        GoogleProxy.init(activity);
        FirebaseProxy.init(activity);
        HmsProxy.init(activity);
        KakaoProxy.init(activity);
        LineProxy.init(activity);
        NaverGameProxy.init(activity);
        //初始化账号
        AccountTemplate.getInstance().init(activity);
        //初始化推送
        EsdkPush.init(activity);
    }

    @Override
    public void onStart(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onStart");
        // This callback and every later one dereference mBase without a check, so calling them
        // before any creation callback throws NullPointerException.
        mBase.onStart(activity);
    }


    @Override
    public void onResume(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onResume");
        mBase.onResume(activity);
        AdjustProxy.onResume(activity);
        AdmobProxy.onResume(activity);
        PhoneTemplate.getInstance().onResume(activity);
        PlatformTemplate.resumePlatform(activity);

        // The foreground event fires after all resume work; onPause fires the matching background
        // event as its last step.
        JSBridgeModuleEventMonitor.onApplicationEnterForegroundEvent();
    }

    @Override
    public void onPause(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onPause");
        mBase.onPause(activity);
        AdjustProxy.onPause(activity);
        AdmobProxy.onPause(activity);
        PlatformTemplate.pausePlatform(activity);
        JSBridgeModuleEventMonitor.onApplicationEnterBackgroundEvent();
    }

    @Override
    public void onStop(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onStop");
        mBase.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onDestroy");
        mBase.onDestroy(activity);
        AdmobProxy.onDestroy(activity);
        // Releases the binding made in onApplicationCreate, using the destroyed activity as the
        // context.
        ConnectionUtil.unBindConnection(activity);
        PlatformTemplate.destroyPlatform(activity);
        ApmApi.onDestroy(activity);
        //DMM 销毁
        DmmProxy.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onActivityResult");
        LogUtil.i(TAG, "onActivityResult requestCode: " + requestCode);
        // Every handler below receives every result; nothing here filters by requestCode, so each
        // API must ignore codes it did not issue.
        mBase.onActivityResult(activity, requestCode, resultCode, data);
        LineShareApi.onActivityResult(requestCode, resultCode, data);
        InstagramShareApi.onActivityResult(requestCode, resultCode, data);
        WhatsAppShareApi.onActivityResult(requestCode, resultCode, data);
        MessengerShareApi.onActivityResult(requestCode, resultCode, data);
        QQShareApi.onActivityResult(requestCode, resultCode, data);
        HmsProxy.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onNewIntent");
        mBase.onNewIntent(activity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onRestart");
        mBase.onRestart(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.efn.testapp.util.LogUtil.i(TEST_TAG, "onRequestPermissionsResult");
        LogUtil.i(TAG, "onRequestPermissionsResult params: " + requestCode + ", " + permissions.toString() + ", " + grantResults.toString());
        // The delegate sees the permission result before ImageUtil.
        mBase.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 获取相册返回的结果
        ImageUtil.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

}
