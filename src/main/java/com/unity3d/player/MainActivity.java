/*
 * Hosts the Unity player as the activity's only view and connects it to a game SDK reached through
 * the EfunSDK singleton, covering login, role reporting, tracking, payment, binding, sharing, web
 * pages and device queries. The Unity side calls the SDK_ methods, mostly with JSON strings. Those
 * strings are turned into maps by Util.json2Map and then into SDK entity objects that carry
 * callbacks. The callbacks answer through UnityPlayer.UnitySendMessage to the "SdkMgr" object,
 * using plain strings, "|"-joined records or numeric status codes. Most lifecycle, result,
 * permission and input events are forwarded both to mUnityPlayer and to the SDK. onCreate must run
 * first, because it creates mUnityPlayer and the logger that most methods use directly.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunInstagramShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunWhatsAppShare;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.callback.EfunQueryProductInfoCallback;
import com.talnora.sdk.callback.EfunReviewCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnScanCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProductInfoEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunScanEntity;
import com.talnora.sdk.entrance.entity.EfunScanResultEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IUnityPlayerLifecycleEvents lets the UnityPlayer built in onCreate report quit and
 * unload back to this activity, through onUnityPlayerQuitted and onUnityPlayerUnloaded.
 */
public class MainActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    /**
     * Created once in onCreate. onStart, onPause, onResume and onWindowFocusChanged use it without
     * a null check, so they rely on onCreate having run; the memory, configuration and input
     * handlers do check it for null.
     */
    protected UnityPlayer mUnityPlayer;
    private static final String TAG = "MainActivity";

    /**
     * 日志
     */
    private Logger log;
    /**
     * 是否输出日志-->一般为debug
     */
    private boolean isPrintf = true;

    private boolean isLogout = false;
    private boolean isMyLogout = false;
    private boolean isPermissionShare = false;

    private boolean isCanExit = false;
    private boolean isGranted = false;
    private boolean hasUnityFocus;
    /**
     * 使用字符数组保存  单位
     */
    private String[] units = {"B", "KB", "MB", "GB", "TB"};
    /**
     * 是否允许弹出权限申请弹框
     */
    private boolean isPermissionAgree;
    /**
     * Filled only by SDK_GetHitPointBaseData. If the package lookup there fails, it keeps its
     * earlier value, which is null on the first call, and that is appended as the text "null".
     */
    String mVersionName;//apk的版本名，用于打点

    //region Permission
    private static final int PERMISSION_REQ_CODE = 1;
    /**
     * The set that checkPermission tests. All four entries must be granted for it to return true.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Stops at the first permission that is not granted and returns false. If the array were
     * empty, the loop would not run and the result would be true.
     */
    private boolean checkPermission() {
        boolean granted = true;

        for (String perm : PERMISSIONS) {
            if (!permissionGranted(perm)) {

                granted = false;
                break;
            }
        }

        return granted;
    }

    /**
     * A single runtime permission check against this activity's context. Only PERMISSION_GRANTED
     * counts as granted.
     */
    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    //endregion

    //region 系统功能对接-----------------------------------------------------------------------------------------------------------------
    /**
     * SDK电量
     *
     * @return
     */
    public int SDK_BatteryLevel() {

        // Delegates fully to SystemUtils with this activity as the context; the scale of the
        // returned int is set there.
        return SystemUtils.getBatteryLeftQuantity(this);
    }

    /**
     * SDK网络状况
     *
     * @return true有网，false无网
     */
    public boolean SDK_GetInternetStatus() {
        // Only the NETWORK_NONE state yields false. Any other value InternetHelper reports,
        // whatever the network type, counts as connected.
        int state = InternetHelper.getNetworkState(this);

        if (state == InternetHelper.NETWORK_NONE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否是平板;
     *
     * @param context
     * @return
     */
    private String isTabletDevice(Context context) {
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class, and those
        // constants rise from small to xlarge. A normal-size phone therefore yields "1", while a
        // large or xlarge screen yields "2", which is the osType code in the hit-point record.
        Boolean result = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;//只有large和xlarge才满足该条件
        if (result) {
            return "2";
        } else {
            return "1";
        }
    }

    /**
     * 获取打点基础信息
     *
     * @return 用 | 分隔的结构体
     */
    public String SDK_GetHitPointBaseData() {
        // Builds one record of eight "|"-separated fields. No field is labelled, so the reader on
        // the other side depends on their order. Four fields, plus the game area, are constant
        // literals here. Only osType, the version name and the emulator flag come from the device.
        // On a phone with versionName "1.2.0" that is not an emulator, the result is
        // "123456789|deviceid|google|google|1|taiwan|1.2.0|0".
        LogInfo("开始获取打点信息:");
        String uid = "123456789";//固定的uid占位值
        String advertisingId = "deviceid";//广告标识符占位值
        String utmSource = "google";//渠道来源
        String utmMedium = "google";//媒介来源
        String osType = isTabletDevice(MainActivity.this);//设备是手机还是平板
        String gameAreaId = "taiwan";//游戏分区ID
        // Flag 0 asks for basic package info, which includes versionName. A NameNotFoundException
        // is printed and the record is still built.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            mVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();

        // Changing the order or the number of appends changes what every later field means to the
        // receiver. The last field is 1 for an emulator and 0 otherwise, taken from
        // SDK_ISEmulator, which also writes to the log.
        sb.append(uid).append("|")
                .append(advertisingId).append("|")
                .append(utmSource).append("|")
                .append(utmMedium).append("|")
                .append(osType).append("|")
                .append(gameAreaId).append("|")
                .append(mVersionName).append("|")
                .append(SDK_ISEmulator() ? "1" : "0");
        LogInfo("打点基础信息 :" + sb.toString());
        return sb.toString();
    }

    /**
     * Always reports true. It calls log.info directly, so it needs onCreate to have set the
     * logger.
     */
    public boolean SDK_ISHave() {
        log.info("SDK_ISHave:");
        return true;
    }

    /**
     * Constant true as well, with the same dependence on log being set in onCreate.
     */
    public boolean SDK_ISGoogle() {
        log.info("SDK_ISGoogle:");
        return true;
    }


    /**
     * Reads three system properties through getprop and treats the device as real only when all of
     * these hold: the ABI is neither x86 nor x86_64, ro.radio.use-ppp is not "yes", and either
     * that property or init.svc.console is empty. A failed read returns "", which counts as empty.
     * For example, ABI "arm64-v8a" with both properties empty gives true.
     */
    public static boolean isTrulyDevice() {
        String cpuArchitecture = properties("ro.product.cpu.abi");
        String ppp = properties("ro.radio.use-ppp");
        String console = properties("init.svc.console");
        boolean isX86Cpu = "x86".equals(cpuArchitecture) ||
                "x86_64".equals(cpuArchitecture);
        boolean isPppExist = "yes".equals(ppp);
        boolean isEmpty = TextUtils.isEmpty(ppp);
        boolean isConsole = TextUtils.isEmpty(console);
        return !isX86Cpu && !isPppExist && (isEmpty || isConsole);
    }

    /**
     * Joins every line of /proc/cpuinfo with no separator and returns true on the first of four
     * desktop CPU vendor markers it finds. The loop bound is written as 4 rather than
     * findStr.length, so adding a marker also means raising the bound. It returns false when
     * nothing matches or when the file can't be read.
     */
    private boolean checkEmulator() {
        FileReader fr;
        String[] findStr = {"Intel(R) Core(TM)", "Intel(R) Pentium(R)", "Intel(R) Xeon(R)", "AMD"};
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String strLine;
            StringBuilder sb = new StringBuilder();
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }
            String cpuInfo = sb.toString();
            for (int i = 0; i < 4; i++) {
                if (cpuInfo.contains(findStr[i])) {
                    return true;
                }
            }
            fr.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs getprop in a child process and joins all of its stdout lines. An IOException is printed
     * and "" is returned, which callers treat the same as a property that isn't set.
     */
    private static String properties(String name) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String lineStr = "";
            while ((lineStr = reader.readLine()) != null) {
                sb.append(lineStr);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inverts isTrulyDevice. Any exception during the property reads leaves the result at false,
     * so the device is then reported as not an emulator.
     */
    private boolean SDK_ISEmulator() {
        boolean isEmulator = false;
        try {
            isEmulator = !isTrulyDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("SDK_ISEmulator:" + isEmulator);
        return isEmulator;
    }

    /**
     * Delegates to the PermissionHelper singleton. Request results reach the same helper through
     * onRequestPermissionsResult below.
     */
    private boolean SDK_CheckPermission() {
        PermissionHelper ph = PermissionHelper.getInstance();
        return ph.checkPermission(this);
    }


    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set. That is why this comes
        // before setContentView and before the UnityPlayer is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The logger has to exist before LogInfo and SDK_Init below, since SDK_Init and many SDK_
        // methods call log.info with no null check.
        log = Logger.getLogger("SDKDebug");
        LogInfo("onCreate======");
        // The "unity" extra is passed through updateUnityCommandLineArguments and written back
        // into the intent before the UnityPlayer is constructed. A subclass override's change is
        // therefore already in place when the player is built.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // The second argument is the lifecycle-events listener, which is this activity. The player
        // then becomes the whole content view and takes focus so that it receives input.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The SDK's initial call and the "game_sdk_launch" performance event are issued before the
        // SDK's own onCreate hook receives this activity.
        SDK_Init();
        EfunSDK.getInstance().onCreate(this, savedInstanceState);// 调用SDK onCreate,重点这里这里的this代表当前的Activity
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is resumed here and again in onResume, so returning from a stopped state
        // resumes it twice in a row.
        mUnityPlayer.resume();

        EfunSDK.getInstance().onStart(this);// 调用SDK onStart,重点这里这里的this代表当前的Activity
    }

    @Override
    public void onRestart() {
        super.onRestart();
        EfunSDK.getInstance().onRestart(this);// 调用SDK onRestart,重点这里这里的this代表当前的Activity
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player after the framework pause and before the SDK is told.
        mUnityPlayer.pause();

        EfunSDK.getInstance().onPause(this);// 调用SDK onPause,重点这里这里的this代表当前的Activity
    }


    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();

        EfunSDK.getInstance().onResume(this);// 调用SDK onResume,重点这里这里的this代表当前的Activity
    }

    @Override
    protected void onStop() {
        super.onStop();
        EfunSDK.getInstance().onStop(this);// 调用SDK onStop,重点这里这里的this代表当前的Activity
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the framework's onDestroy, and the SDK is notified last.
        mUnityPlayer.destroy();
        super.onDestroy();
        EfunSDK.getInstance().onDestroy(this);// 调用SDK onDestroy,重点这里这里的this代表当前的Activity
    }

    // onUnityPlayerQuitted()、onUnityPlayerUnloaded() these are necessary callbacks from unity player job( like us ) which make memory release, so please implements them.
    @Override
    public void onUnityPlayerQuitted() {
        // Ends the whole application process rather than just finishing this activity, so nothing
        // in the process survives a Unity quit.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //通知主程序游戏关闭
    @Override
    public void onUnityPlayerUnloaded() {
        // After Unity unloads, the task is sent to the background and the activity stays alive, so
        // the player can be reused later.
        moveTaskToBack(true);
    }

    /**
     * Returns its input unchanged. Being protected, it is the place for a subclass to rewrite the
     * command line that onCreate hands to Unity.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent. Unity receives it next, then
        // the SDK.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

        EfunSDK.getInstance().onNewIntent(this, intent);
    }
    //endregion

    //region 内存相关
    public void onLowMemory() {
        // Any exception from the player's lowMemory is printed and swallowed, so a memory callback
        // never throws out of the activity.
        super.onLowMemory();

        try {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    // trim memory listener
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);

        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed on as a low-memory signal. Every other trim
        // level goes to the framework only.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            try {
                if (mUnityPlayer != null)
                    mUnityPlayer.lowMemory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
//endregion


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mUnityPlayer != null)
                mUnityPlayer.configurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 输入事件转发给Unity
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unity learns about focus changes after the framework has processed them.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here. Down and up events go on through
        // super.dispatchKeyEvent to onKeyDown and onKeyUp, which inject them there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (mUnityPlayer != null) {
                return mUnityPlayer.injectEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null) {
            // With a player present, every key release is handed to Unity, and Unity's return
            // value decides whether it counts as consumed.
            return mUnityPlayer.injectEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null) {
            // The back key is only logged, and only when isCanExit is true. In either case the
            // event is still injected into Unity rather than closing the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && isCanExit) {
                log.info("返回键按下: Keycode_BACK Down:");
            }
            return mUnityPlayer.injectEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without a player, so the touch is reported as not handled.
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
    }
    //endregion
    //endregion

    //region  Efun登录系统功能
    //region 生命周期
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result intents from activities the SDK started, such as login or payment screens, have
        // to reach the SDK through this hook.
        EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);// 调用SDK onActivityResult,重点这里这里的this代表当前的Activity
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission result goes to both the SDK and PermissionHelper, whatever the request
        // code. Each one is expected to ignore codes it did not issue.
        EfunSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);// 调用SDK onRequestPermissionsResult,重点这里这里的this代表当前的Activity


        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    //region Efun登录接入对接--------------------------------------------------------------------------
    //region
    private void SDK_Init() {
        // Called from onCreate after the logger is set. Besides initialising the SDK, it records
        // the "game_sdk_launch" performance event.
        log.info("SDK_Init");
        EfunSDK.getInstance().initial(this);// 调用SDK initial,重点这里这里的this代表当前的Activity
        SDK_ProcessHitPoint("game_sdk_launch");
    }
    //endregion

    /**
     * 登录
     */
    private void SDK_Login() {
        log.info("SDK_Login");
        // On success, Unity's OnSDKLoginCallback receives the session token and the login type
        // joined by "|". A back press records a cancel performance event and calls
        // OnSDKLoginCancelByUser instead. Auto login is turned off before the login request is
        // sent.
        EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity result) {
                //封装字符串 sessionToken|loginType
                String sessionToken = result.getSessionToken();
                result.getCode();
                String txt = sessionToken + "|" + result.getLoginType();
                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKLoginCallback", txt);
            }

            @Override
            public void onBackPressed() {
                //按返回键时的回调函数
                log.info("取消登陆");
                //打点
                SDK_ProcessHitPoint("game_sdk_login_cannel");
                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKLoginCancelByUser", "取消登錄");
            }
        });
        //不自动登录
        efunLoginEntity.setAutoLogin(false);
        EfunSDK.getInstance().efunLogin(this, efunLoginEntity);
    }

    /**
     * Expects a JSON object with userId as a number and event, expired, accessToken, sign and
     * timestamp as strings. A missing key, a non-numeric userId or malformed JSON raises
     * JSONException, which is printed, and then nothing reaches the SDK. The entity's constructor
     * is positional, with the order userId, timestamp, expired, sign, accessToken, event, which is
     * not the order the fields are read in. A userId of 42 becomes "42".
     */
    private void SDK_LoginVertify(String authJson) {
        log.info("SDK_LoginVertify");
        try {
            JSONObject jo = null;
            jo = new JSONObject(authJson);
            long userId = jo.getLong("userId");
            String event = jo.getString("event");
            String expired = jo.getString("expired");
            String accessToken = jo.getString("accessToken");
            String sign = jo.getString("sign");
            String timestamp = jo.getString("timestamp");
            //对应的 userId需要强制转换String
            EfunLoginAuthEntity efunLoginAuthEntity = new EfunLoginAuthEntity(userId + "", timestamp, expired, sign, accessToken, event);
            //传递userId，timestamp，expired，sign，accessToken，event这些字段
            EfunSDK.getInstance().efunSecurityPassBackSDK(this, efunLoginAuthEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When logout completes, Unity receives OnSDKLoginCancelByUser with the text "NULL". This is
     * the same method that a cancelled login calls, so both paths bring back the login screen on
     * the Unity side.
     */
    private void SDK_Logout() {
        //登出接口
        EfunLogoutEntity efunLogoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                log.info("登出成功");
                //退出回调接口  完成登出弹登录界面
                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKLoginCancelByUser", "NULL");
            }
        });
        EfunSDK.getInstance().efunLogout(this, efunLogoutEntity);
    }
    //endregion

    //region 打点对接

    /**
     * 角色信息调用上报*/
    public void SDK_ReportExtraData(String roleTime) {
        // Only writes the argument to the log. Nothing reaches the SDK.
        log.info("SDK_ReportExtraData:" + roleTime);
    }

    /**
     * 角色创建
     *
     * @param str
     */
    private void SDK_RoleCreate(String str) {
        LogInfo("SDK_RoleCreate：" + str);
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            // json2Map throws only for a null string (invalid JSON gives an empty map); map is then
            // still null, so the input string is logged and the method returns, as in the other
            // json2Map callers below.
            log.info("SDK_RoleCreate = " + str + ".json转换成实体类出错");
            return;
        }
        // Missing keys are passed on as whatever the map returns for them. Only roleCreateTime is
        // parsed further down.
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String serverName = map.get("serverName");
        String roleId = map.get("roleId");
        String roleName = map.get("roleName");
        String roleLevel = map.get("roleLevel");
        EfunRoleEntity efunRoleEntity = new EfunRoleEntity(userId, serverId, serverName, roleId, roleName, roleLevel);
        String roleCreateTime = map.get("roleCreateTime");
        // roleCreateTime must be a decimal number of type long. Long.parseLong throws for null or
        // non-numeric text, and this happens outside the try, so that exception escapes the
        // method. The same timestamp is used as both the create time and the level-up time.
        efunRoleEntity.setRoleCreateTime(Long.parseLong(roleCreateTime));
        efunRoleEntity.setRoleLevelUpTime(Long.parseLong(roleCreateTime));
        // The money amount and power are fixed values, not taken from the JSON, and roleLevel is
        // set again after the constructor.
        efunRoleEntity.setMoneyNum(1000);
        efunRoleEntity.setPower("100");
        efunRoleEntity.setRoleLevel(roleLevel);
        //角色创建 根据实际需求调用 该接口的作用是用于上报角色信息
        EfunSDK.getInstance().efunRoleCreate(this, efunRoleEntity);
    }

    /**
     * 角色登录
     * <p>
     * 后台信息上报
     *
     * @param str
     */
    private void SDK_RoleLogin(String str) {
        LogInfo("SDK_RoleLogin：" + str);
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_RoleCreate = " + str + ".json转换成实体类出错");
            return;
        }
        // Reads the same six role keys as role creation but no timestamp, so role login does not
        // need roleCreateTime.
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String serverName = map.get("serverName");
        String roleId = map.get("roleId");
        String roleName = map.get("roleName");
        String roleLevel = map.get("roleLevel");
        //角色登录 根据实际需求调用 该接口的作用是用于上报角色信息
        //若角色登录传参异常，则会回调该接口，游戏侧重新执行账号登录逻辑
        EfunRoleEntity efunRoleEntity = new EfunRoleEntity(userId, serverId, serverName, roleId, roleName,
                roleLevel, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                log.info("若角色登录传参异常，则会回调该接口，游戏侧重新执行账号登录逻辑");
            }
        });
        EfunSDK.getInstance().efunRoleLogin(this, efunRoleEntity);
    }

    /**
     * 登出
     */
    private void SDK_RoleLogout() {
//        角色登出
        EfunSDK.getInstance().efunRoleLogout(this);
    }


    private void SDK_EFunHitPoint(String eventJson, String extraJson) {
        log.info("SDK_EFunHitPoint:" + eventJson + "  " + extraJson);

        Map<String, String> map = null;
        // The literal string "NULL" from Unity means the argument was not given. A "NULL"
        // eventJson leaves map null, and then no event is sent, so eventJson is required in
        // practice. A "NULL" extraJson only means no extra data.
        if (!eventJson.equals("NULL")) {
            try {
                map = Util.json2Map(eventJson);
            } catch (Exception e) {
                log.info("ReportPoint = " + eventJson + ".json转换成实体类出错");
            }
        }
        Bundle bundle = new Bundle();
        if (!extraJson.equals("NULL")) {
            try {
                // If json2Bundle throws, bundle is still the empty Bundle created above, so the
                // event is sent without extra data instead of being dropped.
                bundle = Util.json2Bundle(extraJson);
            } catch (Exception e) {
                log.info("ReportPoint = " + bundle.toString() + ".json转换成实体类出错");
            }
        }
        if (map == null) {
            return;
        }
        // actionName names the event. User, role and server details come from the same event map,
        // and keys that are absent are passed on as the map returns them.
        EfunTrackingEventEntity efunTrackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(map.get("actionName"))
                .setUserId(map.get("userId"))
                .setRoleInfo(map.get("roleId"), map.get("roleName"), map.get("roleLevel"))
                .setServerInfo(map.get("serverId"), map.get("serverName"))
                .setExtraData(bundle)
                .build();
        EfunSDK.getInstance().efunTrackEvent(this, efunTrackingEventEntity);
    }


    //性能分析打点
    private void SDK_ProcessHitPoint(String eventName) {
        // Sends only an event name, with no payload. It is used for the launch and the
        // login-cancel events.
        EfunSDK.getInstance().efunPerformanceAnalysis(this, eventName);
    }
    //endregion

    //region 商品详情查询功能对接/Efun支付功能对接--------------------------------------------------------------------------------------------------------------

    /**
     * 商品详情
     *
     * @param str 逗号分隔的商品ID
     */

    public void SDK_QueryProductDetail(String str) {
        log.info("SDK_QueryProductDetail:" + str);
        // The IDs are split on commas with no trimming, so "a, b" asks for "a" and " b", and an
        // empty string asks for a single empty ID. The list keeps request order, and the callback
        // follows that order.
        final List<String> productIds = Arrays.asList(str.split(","));

        final EfunQueryProductDetailEntity efunQueryProductDetailEntity = new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, productIds, new EfunQueryProductInfoCallback() {

            @Override
            public void success(Map<String, EfunProductInfoEntity> productInfoMap) {
                // Builds one record per product found, in the form
                // "id,microsPrice,currency,price|", each ending with "|". For example, one product
                // gives "gem_1,990000,USD,$0.99|". IDs that are missing from the result map are
                // only logged. If none match, Unity receives an empty string.
                StringBuilder strBuilder = new StringBuilder();
                for (String productID : productIds) {
                    EfunProductInfoEntity detail = productInfoMap.get(productID);
                    if (detail != null) {
                        String pid = detail.getProductId();
                        String priceType = detail.getPriceType();
                        String price = detail.getPrice();
                        String productName = detail.getProductName();
                        String productDesc = detail.getProductDesc();
                        long microsPrice = detail.getMicrosPrice();
                        String currency = detail.getCurrency();


                        String strDetail = pid;
                        strDetail += ",";
                        strDetail += microsPrice;
                        strDetail += ",";
                        strDetail += currency;
                        strDetail += ",";
                        strDetail += price;
                        //多个商品信息使用|分割
                        strDetail += "|";

                        strBuilder.append(strDetail);
                        //用于打印查询商品请求返回的结果
                        log.info("SDK_QueryProductDetail 查询品项信息： " + pid + " " + priceType + " " + price + " " + productName + " " + productDesc + " " + microsPrice + " " + currency);
                    } else {
                        log.info("SDK_QueryProductDetail:success:" + productID + "detail = null");
                    }
                }
                log.info("SDK_QueryProductDetail:ProductDetailData=" + strBuilder.toString());
                // On failure, Unity is not called at all, so only a successful query ever reaches
                // OnSDKPayQuerryProduct.
                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKPayQuerryProduct", strBuilder.toString());
            }

            @Override
            public void failed(String s) {
                log.info("SDK_QueryProductDetail:failed:" + s);
            }
        });
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(this, efunQueryProductDetailEntity);
    }


    //region Efun支付功能对接---------------------------------------------------------------------------------


    private void SDK_Pay(String str) {

        Map<String, String> map = null;
        try {
            LogInfo("接收支付信息：" + str);
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_Pay = " + str + ".json转换成实体类出错");
            return;
        }
        // payType must match an EfunPayType constant name exactly. A null value gives
        // NullPointerException and an unknown name gives IllegalArgumentException, both outside
        // the try, so either one escapes the method.
        EfunPayType payType = EfunPayType.valueOf(map.get("payType"));
        String userId = map.get("userId");
        String serverCode = map.get("serverCode");
        String roleId = map.get("roleId");
        String roleName = map.get("roleName");
        String roleLevel = map.get("roleLevel");
        String remark = map.get("remark");
        String productId = map.get("productId");
        String payStone = map.get("payStone");
        String payMoney = map.get("payMoney");
        String currency = map.get("currency");
        String productName = map.get("productName");
        String productDescription = map.get("productDescription");
        // The constructor is positional. These thirteen strings must stay in exactly this order,
        // and the amounts are passed as text, just as they arrived in the JSON.
        EfunPayEntity efunPayEntity = new EfunPayEntity(payType, userId, serverCode,
                roleId, roleName, roleLevel, remark, productId, payStone, payMoney,
                currency, productName, productDescription,
                new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        log.info("=======pay success==============");
                        // Success and failure reach different Unity methods, OnSDKPayFinish and
                        // OnSDKPayFailure, and neither one carries the SDK's bundle.
                        UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKPayFinish", "支付成功 success");

                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        log.info("========pay failure==============");
                        UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKPayFailure", "支付失敗 fail");
                    }
                });
        EfunSDK.getInstance().efunPay(this, efunPayEntity);
    }

    //endregion

    //endregion

    //region SDK  其他功能 -----------------------------------------------------------------------------------------------

    //region 打开网页对接
    private void SDK_OpenWebViewByURL(String url, String str1) {
        // Opens the given URL in the SDK's web page. The second parameter is not read, and closing
        // the page is only logged.
        log.info("SDK_OpenWebViewByURL：" + url);
        //打开网页  EfunWebPageEntity.getWebPageEntityWithUrl
        EfunWebPageEntity efunWebPageEntity = EfunWebPageEntity.getWebPageEntityWithUrl(url,
                new EfunWebviewCallback() {
                    @Override
                    public void onFinish() {
                        log.info("close WebView");
                    }
                });
        EfunSDK.getInstance().efunOpenWebPage(this, efunWebPageEntity);

    }


    /**
     * 打开网页
     *
     * @param extraData
     */
    private void SDK_OpenWebPage(String extraData) {
        // 打开网页
        EfunWebPageEntity web = EfunWebPageEntity.getAppCommentEntity("10234", "角色名", "1002", "20",
                new EfunWebviewCallback() {
                    @Override
                    public void onFinish() {

                    }
                });
        //自定义参数设置
        web.setCustomizedKey("level");
        web.setCustomizedValue("10");
        // Opens a comment page built entirely from literal arguments, with a key and value pair
        // attached. Neither depends on extraData.
        EfunSDK.getInstance().efunOpenWebPage(this, web);
    }


    //endregion

    //region 查询指定商品信息
    private void SDK_QueryProductsInfo(String strSheelID, String strM120ID) {
        // Asks for two specific product IDs. The results are only logged, and Unity is not told
        // about them.
        final List<String> productIds = Arrays.asList(strSheelID, strM120ID);

        final EfunQueryProductDetailEntity efunQueryProductDetailEntity = new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, productIds, new EfunQueryProductInfoCallback() {
            @Override
            public void success(Map<String, EfunProductInfoEntity> productInfoMap) {
                for (String productID : productIds) {
                    EfunProductInfoEntity detail = productInfoMap.get(productID);
                    if (detail != null) {
                        String pid = detail.getProductId();
                        String priceType = detail.getPriceType();
                        String price = detail.getPrice();
                        String productName = detail.getProductName();
                        String productDesc = detail.getProductDesc();
                        long microsPrice = detail.getMicrosPrice();
                        String currency = detail.getCurrency();
                        log.info("查询品项信息： " + pid + " " + priceType + " " + price + " " + productName + " " + productDesc + " " + microsPrice + " " + currency);
                    }
                }
            }

            @Override
            public void failed(String s) {
                log.info("SDK_QueryProductsInfo failure:" + s);
            }

        });
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(this, efunQueryProductDetailEntity);
    }
    //endregion

//    region Platform对接--------------------------------------------------------------------------------------------------------------------------------

    private void SDK_ShowPlatform(String str) {
        LogInfo("SDK_ShowPlatform：" + str);
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_ShowPlatform = " + str + ".json转换成实体类出错");
            return;
        }
        // Six map values feed the platform entity in constructor order, and remark goes last.
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        String roleName = map.get("roleName");
        String roleLevel = map.get("roleLevel");
        String remark = map.get("remark");
        EfunPlatformEntity efunPlatformEntity = new EfunPlatformEntity(userId, serverId, roleId, roleName, roleLevel, remark);
        EfunSDK.getInstance().efunShowPlatform(this, efunPlatformEntity);
    }

    private void SDK_DestoryPlatform() {
        // The platform is meant to be destroyed after its page has been shown.
        log.info("SDK_DestoryPlatform");
        //平台页面完成显示，可调用该接口摧毁平台
        EfunSDK.getInstance().efunDestoryPlatform(this);
    }
    //endregion

    //region 查询手机绑定返回结果对接
    private void SDK_QueryPhoneBind(String str) {
        LogInfo("SDK_QueryPhoneBind：" + str);
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_QueryPhoneBind = " + str + ".json转换成实体类出错");
            return;
        }

        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        // Asks the SDK whether the user has a phone bound. Code 1 sends status "2" if a phone is
        // bound and "1" if not. Code 2 sends "3". Any other code sends nothing to Unity.
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)//查询类型
                .userId(userId)
                .roleInfo(roleId, serverId)
                .bindCallback(new EfunBindResultCallback() {
                    @Override
                    public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                        //查询绑定手机回调
                        String tips = "";
                        int bindCode = efunBindResultEntity.getCode();
                        switch (bindCode) {
                            case 1:
                                if (efunBindResultEntity.isBindPhone()) {
                                    UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetPhoneBindStatus", "2");
                                    tips += "查询绑定成功\nUID已经绑定手机\n";
                                } else {
                                    UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetPhoneBindStatus", "1");
                                    tips += "查询绑定成功\n";
                                }
                                log.info("已绑定：" + tips);
                                break;
                            case 2:
                                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetPhoneBindStatus", "3");
                                log.info("查询绑定信息失败！");
                                break;
                        }
                    }
                }).build();
        EfunSDK.getInstance().efunBind(this, efunBindEntity);
    }

    private void SDK_ShowPhoneBindPage(String str) {
        LogInfo("SDK_ShowPhoneBind：" + str);
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_ShowPhoneBindPage = " + str + ".json转换成实体类出错");
            return;
        }

        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        //显示手机邦定界面
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.BIND_PHONE)//绑定手机类型
                .userId(userId)//必传
                .roleInfo(roleId, serverId)//必传
                .bindCallback(new EfunBindResultCallback() {
                    // The result code is only logged, and Unity gets no message from this
                    // callback. The binding flags are read but their values are not used.
                    @Override
                    public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                        //手机绑定结果回调
                        int bindCode = efunBindResultEntity.getCode();
                        switch (bindCode) {
                            case 1:
                                log.info("绑定页面已经关闭");
                                break;
                            case 2:
                                log.info("操作失败");
                                break;
                            case 3:
                                log.info("操作取消");
                                break;
                            case 4:
                                log.info("关闭绑定手机页面，不确定绑定状态");
                                break;
                        }
                        efunBindResultEntity.isBindAccount();//是否绑定了Efun帐号
                        efunBindResultEntity.isBindPhone();         //是否绑定了手机号
                        efunBindResultEntity.isBindThirdPlatform();
                    }
                }).build();

        EfunSDK.getInstance().efunBind(this, efunBindEntity);
    }
    //endregion

    //region 使用验证码绑定手机号

    /**
     * 获取验证码进行绑定手机号
     *
     * @param str
     */
    public void SDK_GetVerifyCodeBindIphone(String str) {
        log.info("SDK_GetVerifyCodeBindAccount：" + str);
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        EfunBindEntity.EfunBindingType bindState = EfunBindEntity.EfunBindingType.GET_VERIFY_CODE_BY_PHONE;
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_GetVerifyCodeBindAccount= " + str + ".json转换成实体类出错");
            return;
        }

        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        String phoneNumber = map.get("phoneNumber");
        // The phone number comes from the "phoneNumber" key, and the SDK is asked to send a
        // verification code to it.
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder().bindType(bindState).userId(userId).phone(phoneNumber).roleInfo(roleId, serverId).bindCallback(new EfunBindResultCallback() {
            @Override
            public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                int bindCode = efunBindResultEntity.getCode();

                // Result code 1 sends "2" and code 2 sends "1" to OnSDKVerifyCodeSendStatus. Any
                // other code sends nothing.
                switch (bindCode) {
                    case 1:
                        log.info("SDK_BindPlatfomAccount：发送验证码成功");
                        UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKVerifyCodeSendStatus", "2");//成功
                        break;
                    case 2:
                        log.info("SDK_BindPlatfomAccount：发送验证码失败");
                        UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKVerifyCodeSendStatus", "1");//失败
                        break;
                }

            }
        }).build();
        EfunSDK.getInstance().efunBind(this, efunBindEntity);
    }

    /**
     * 使用验证码绑定手机号
     *
     * @param str
     */
    public void SDK_UseVerifyCodeBindIphone(String str) {
        log.info("SDK_UseVerifyCodeBindIphone");
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_UseVerifyCodeBindIphone = " + str + ".json转换成实体类出错");
            return;
        }
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        String phoneNumber = map.get("phoneNumber");
        // The JSON key is "captchaCode", while the builder field is verifyCode. The Unity side has
        // to send it under "captchaCode".
        String verifyCode = map.get("captchaCode");
        EfunBindEntity.EfunBindingType bindState = EfunBindEntity.EfunBindingType.BIND_PHONE_WITH_CP_UI;
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder()
                .bindType(bindState)
                .phone(phoneNumber)
                .verifyCode(verifyCode)
                .userId(userId)//必传
                .roleInfo(roleId, serverId)//必传
                .bindCallback(new EfunBindResultCallback() {
                    @Override
                    public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                        int bindCode = efunBindResultEntity.getCode();
                        // These results share OnSDKGetPhoneBindStatus with SDK_QueryPhoneBind.
                        // Success reuses "2", meaning bound, and a failed bind uses "4", which is
                        // kept separate from the query failure code "3".
                        switch (bindCode) {
                            case 1:
                                log.info("绑定成功");
                                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetPhoneBindStatus", "2");//成功
                                break;
                            case 2:
                                log.info("绑定失败");
                                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetPhoneBindStatus", "4");//失败
                                break;
                        }
                    }
                }).build();
        EfunSDK.getInstance().efunBind(this, efunBindEntity);

    }
    //endregion

    //分享------------------------------------------------------------------------------------------------------------------------------
    //region 分享功能对接Efun
    public void SDK_FacebookOnLineShare(String str) {


        // The share content is fixed literals, and the str argument is not read. Success and
        // failure are only logged.
        EfunShareEntity onlineShareEntity = EfunFacebookShare.getFBOnlineShareEntity(
                "https://www.facebook.com/",
                "http://image.download.example/2015-12-25/1451035067045_image.jpg",
                "caption",
                "descrition",

                new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        log.info("onShareSuccess");
                    }

                    @Override
                    public void onShareFail(Bundle failBundle) {
                        log.info("onShareFail");
                    }
                });

        EfunSDK.getInstance().efunShare(this, onlineShareEntity);  //分享
    }

    /**
     * 以本地图片方式分享
     */
    public void SDK_FacebookLocalPicShare() {
        // Draws a 100 by 100 ARGB_8888 bitmap filled with one colour and shares it as the only
        // element of the image array.
        Bitmap fbShareBitmap1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        fbShareBitmap1.eraseColor(Color.parseColor("#FF0000"));

        Bitmap[] fbLocalImages = new Bitmap[1];
        fbLocalImages[0] = fbShareBitmap1;

        EfunShareEntity localPicShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(fbLocalImages, new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle bundle) {
                log.info("onShareSuccess");
            }

            @Override
            public void onShareFail(Bundle failBundle) {
                log.info("onShareFail");
            }
        });
        EfunSDK.getInstance().efunShare(this, localPicShareEntity);  //分享
    }


    /**
     * line分享
     */

    public void SDK_FacebookLineShare() {
        // Shares a fixed link and description together with a generated 100 by 100 single-colour
        // image. The result is only logged.
        Bitmap bmpImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bmpImage.eraseColor(Color.parseColor("#333399"));
        EfunShareEntity lineShare = EfunLineShare.getLineShareEntity("https://www.google.com.hk/",
                "shareDescription",
                bmpImage,
                new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        log.info("Line Share Success");
                    }

                    @Override
                    public void onShareFail(Bundle failBundle) {
                        log.info("Line Share Fail");
                    }
                });


        EfunSDK.getInstance().efunShare(this, lineShare);  //分享
    }

    /**
     * Whatsapp分享
     */
    public void SDK_WhatsappShare() {
        // Same kind of generated image as the Line share. Here the image comes first in the
        // arguments, followed by the link and the description.
        Bitmap bmpImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bmpImage.eraseColor(Color.parseColor("#333399"));
        EfunShareEntity whatsappShare = EfunWhatsAppShare.getWhatsAppShareEntity(bmpImage,
                "https://www.google.com.hk/",
                "description",
                new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        log.info("WhatsApp Share Success");
                    }
                    @Override
                    public void onShareFail(Bundle failBundle) {
                        log.info("WhatsApp Share Fail");
                    }
                });
        EfunSDK.getInstance().efunShare(this, whatsappShare);  //分享
    }

    /**
     * Instagram分享
     */
    public void SDK_InstagramShare() {
        // The image-only share takes just a generated bitmap and a callback that logs the result.
        Bitmap bmpImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bmpImage.eraseColor(Color.parseColor("#333399"));

        EfunShareEntity insShareEntity = EfunInstagramShare.getInstagramShareEntity(bmpImage,
                new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        log.info("Instagram Share Success");
                    }

                    @Override
                    public void onShareFail(Bundle failBundle) {
                        log.info("Instagram Share Fail");
                    }
                });
        EfunSDK.getInstance().efunShare(this, insShareEntity);  //分享
    }
    //endregion


    //region 查询是否绑定帐号返回结果对接
    public void SDK_QueryAccountBind(String str) {
        LogInfo("SDK_QueryAccountBind：" + str);
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_QueryAccountBind = " + str + ".json转换成实体类出错");
            return;
        }
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.CHECK_ACCOUNT_BINDING_STATE)
                .userId(userId)
                .roleInfo(roleId, serverId)
                .bindCallback(new EfunBindResultCallback() {
                    @Override
                    public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                        String tips = "";
                        int bindCode = efunBindResultEntity.getCode();
                        // Code 1 sends account status "2" if an account is bound and "1" if not.
                        // Code 2 sends "3". Any other code sends nothing.
                        switch (bindCode) {
                            case 1:
                                tips += "查询绑定成功\n";
                                if (efunBindResultEntity.isBindAccount()) {
                                    tips += "UID已经绑定Efun帐号\n";
                                    UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetAccountBindStatus", "2");
                                } else {
                                    UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetAccountBindStatus", "1");
                                }
                                log.info(tips);
                                break;
                            case 2:
                                log.info("查询账号绑定失败");
                                UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetAccountBindStatus", "3");
                                break;
                        }
                    }
                }).build();
        EfunSDK.getInstance().efunBind(this, efunBindEntity);
    }

    private void SDK_ShowAccountBindPage(String str) {
        LogInfo("SDK_ShowAccountBindPage：" + str);
        //{\"userId\":\"userId\",\"serverId\":\"serverId\",\"roleId\":\"rolessId\"}";
        Map<String, String> map = null;
        try {
            map = Util.json2Map(str);
        } catch (Exception e) {
            log.info("SDK_ShowAccountBind = " + str + ".json转换成实体类出错");
            return;
        }
        String userId = map.get("userId");
        String serverId = map.get("serverId");
        String roleId = map.get("roleId");
        EfunBindEntity efunBindEntity = new EfunBindEntity.Builder().bindType(EfunBindEntity.EfunBindingType.BIND_ACCOUNT)//绑定帐号类型
                .userId(userId)//必传
                .roleInfo(roleId, serverId)//必传
                .bindCallback(new EfunBindResultCallback() {
                    @Override
                    public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                        int bindCode = efunBindResultEntity.getCode();
                        switch (bindCode) {
                            case 1:
                                log.info("绑定页面已经关闭");
                                break;
                            case 2:
                                log.info("操作失败");
                                break;
                            case 3:
                                log.info("操作取消");
                                break;
                            case 4:
                                log.info("关闭绑定手机页面，不确定绑定状态");
                                break;
                        }
                        // Whatever result code came back, Unity always gets an account status
                        // here: "2" if an account is bound, otherwise "1".
                        if (efunBindResultEntity.isBindAccount()) {
                            UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetAccountBindStatus", "2");
                        } else {
                            UnityPlayer.UnitySendMessage("SdkMgr", "OnSDKGetAccountBindStatus", "1");

                        }
                        efunBindResultEntity.isBindPhone();         //是否绑定了手机号
                        efunBindResultEntity.isBindThirdPlatform();
                    }
                }).build();
        EfunSDK.getInstance().efunBind(this, efunBindEntity);
    }
    //endregion

    //region SDK扫描二维码接口
    public void SDK_ScanQRCode() {
        log.info("SDK_ScanQRCode：");
        //打开扫描二维码
        EfunScanEntity efunScanEntity = new EfunScanEntity(new OnScanCallback() {
            @Override
            public void onSuccess(EfunScanResultEntity resultEntity) {
                log.info("onSuccess:");
            }
            @Override
            public void onFailed() {
                log.info("onFailed:");
            }
        });
        EfunSDK.getInstance().efunOpenScan(this, efunScanEntity);
    }
    //endregion
    //商店评论对接------------------------------------------------------------------------------------
    //region 获取评分调用内购评分接口对接
    public boolean SDK_GetSCoreInAppStore() {
        // Returns true as soon as the review request is made, before the SDK's complete callback
        // runs.
        EfunSDK.getInstance().efunRequestReviewInApp(this, new EfunReviewEntity(new EfunReviewCallback() {
            @Override
            public void complete() {
                log.info("商店评论回调");
            }
        }));
        return true;
    }

    //endregion

    //其他功能对接-------------------------------------------------------------------------------
    //region 游戏退出SDK保底接口
    public void SDK_ExitGame() {
        log.info("SDK_ExitGame");
        // The activity is finished and then the process is killed, so nothing after this point in
        // the process should be relied on.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    //endregion

    //region 获取sd卡可缓存空间
    public int SDK_GetLeftMemorySize() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String dir = sdcardDir.getPath();
        StatFs sf = new StatFs(dir);
        long blockSize = 0;
        long blockCount = 0;
        // On API levels above 18, the long getters are used. Otherwise the int getters are used
        // and then widened to long before the multiplication.
        if (Build.VERSION.SDK_INT > 18) {
            blockSize = sf.getBlockSizeLong();
            blockCount = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            blockCount = sf.getAvailableBlocks();
        }
        // Free bytes equal the block size times the available blocks. For example, 4096 ×
        // 1,000,000 = 4,096,000,000, which getUnit logs as " 3.81 GB" before SystemUtils converts
        // the value for the return.
        long result = blockSize * blockCount; // 计算当前可用外部空间大小
        log.info("statfs available = " + getUnit(result));
        return SystemUtils.ByteToKB(result);
    }

    /**
     * Divides by 1024 while the size is above 1024, stopping at index 4 so the unit is never
     * larger than "TB". Exactly 1024 stays in the lower unit, for example " 1024.00 B".
     * 4,096,000,000 divides to 4,000,000, then 3906.25, then 3.81, giving GB. The result always
     * starts with a space.
     */
    private String getUnit(float size) {
        int index = 0;
        while (size > 1024 && index < 4) {
            size = size / 1024;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", size, units[index]);
    }
    //endregion

    //region  【系统】【重要功能】【SDK】调用SDK方法返回亮度数值，Unity直接传入float
    public float SDK_GetBrightnessNative() {
        // 返回系统当前屏幕亮度值(0-255)
        int systemScreenBrightness = 125;//底层给个默认值
        ContentResolver cResolver = getContentResolver();
        // Reads the system-wide brightness setting and falls back to 125 when it is not set. The
        // int is returned as a float for Unity.
        systemScreenBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, 125);
        log.info("SDK_GetBrightnessNative：" + systemScreenBrightness);
        return systemScreenBrightness;
    }

    /**
     * Unity传入float类型值，范围为0-255，调用该函数把当前窗口的亮度设置为对应大小
     *
     * @param brightness
     */
    public void SDK_SetBrightnessNative(String brightness) {
        // The string must parse as a float, or NumberFormatException is thrown. Dividing by 255
        // maps "255" to 1.0 and "127.5" to 0.5. Only this window's attributes change, so
        // SDK_GetBrightnessNative still returns the unchanged system setting.
        float systemScreenBrightness = Float.parseFloat(brightness);
        log.info("SDK_SetBrightnessNative：" + systemScreenBrightness);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.screenBrightness = systemScreenBrightness / 255.0f;
        mWindow.setAttributes(mLayoutParams);
    }
    //endregion


    //region Debug
    private void LogInfo(String value) {
        // Safe to call before onCreate sets the logger, and it is silent when isPrintf is false.
        if (log != null && isPrintf) {
            log.info(value);//打印日志
        }
    }
    //endregion

    public static synchronized String getAppName(Context context) {
        // Resolves the application label through its resource id. When the label is given as
        // literal text, labelRes is 0, getString throws, and null is returned. Any other exception
        // also yields null.
        String appName = null;
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appName;
    }
}
