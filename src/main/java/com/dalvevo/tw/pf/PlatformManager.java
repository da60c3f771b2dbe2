/*
 * Runs the in-game floating-button platform as a process-wide singleton. `init` fetches the cdkg
 * menu configuration, which later supplies the gift, activity and purchase URLs. `startPlatform`
 * then chains three requests: floating buttons, then member info, then red-dot flags, and finally
 * hands the buttons, in a fixed order, to FloatingManager. The floating-button and member-info
 * callbacks compare the echoed createTime with `mCreateTime`, and the red-dot callbacks compare
 * map identity, so a superseded session's replies are ignored. Button clicks open PlatformActivity
 * or an external browser chooser with session parameters appended, while `destroyPlatform`,
 * `resume` and `pause` manage teardown and the online-time counter.
 */
package com.dalvevo.tw.pf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.floating.FloatingManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.helper.OnPageCloseCallBack;
import com.dalvevo.tw.pf.helper.OnlineTimeCounter;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台管理类
 */
public class PlatformManager {
    private static final String TAG = PlatformManager.class.getSimpleName();
    /**
     * Single shared instance, created on the first `getInstance` call and never replaced
     * afterwards.
     */
    private static PlatformManager manager;
    /**
     * A non-null value marks an active session, which `startPlatform` tears down before it starts
     * a new one; `destroyPlatform` sets it back to null.
     */
    private PlatformEntity mPlatformEntity;
    private MemberInfo mMemberInfo;
    private FloatingButtons mFloatButtons;
    /**
     * Set only by `init` when the response code is "e1000" and never cleared by `destroyPlatform`,
     * so the menu configuration outlives individual sessions.
     */
    private CdkgBean mCdkgBean;
    /**
     * Activity from the latest `startPlatform` call, used by the red-dot request and by click
     * handling; `destroyPlatform` does not clear it.
     */
    private Activity mActivity;
    // 红点信息键值对：type -- boolean
    private HashMap<String, Boolean> mRedDotInfo;
    /**
     * Stored by `startPersonPage` only when the person page actually opens, and handed out through
     * `getCloseCallBack`.
     */
    private OnPageCloseCallBack mCloseCallBack;

    // 只生成当前创建时间最新的一次SDK，如果旧的平台动作还没执行完，也会被新的动作替代
    private long mCreateTime = 0;

    private PlatformManager() {

    }

    public static PlatformManager getInstance() {
        if (manager == null) {
            manager = new PlatformManager();
        }
        return manager;
    }

    /**
     * Sets the platform in ConfigUtil and requests the cdkg configuration asynchronously; failures
     * and null results are only logged, and `mCdkgBean` keeps any earlier value.
     */
    public void init(Activity activity) {
        LogUtil.i(TAG, "init");
        ConfigUtil.setPlatform(activity, Constants.PLATFORM);
        PlatformHelper.cdkg(activity, new PlatformCallback.CdkgCallback() {
            @Override
            public void onSuccess(CdkgBean cdkgBean) {
                if (null == cdkgBean) {
                    LogUtil.e(TAG, "cdkg onSuccess: CdkgBean is null");
                    return;
                }
                LogUtil.i(TAG, "init cdkg: " + cdkgBean.getMessage());
                // Any code other than "e1000" is logged through its message but not stored, so the
                // menu-based URLs fall back to empty or to defaults.
                if ("e1000".equals(cdkgBean.getCode())) {
                    mCdkgBean = cdkgBean;
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(TAG, "cdkg onFail: " + msg);
            }
        });
    }

    /**
     * Null arguments return silently without touching the current session.
     */
    public void startPlatform(final Activity activity, final PlatformEntity entity) {
        if (null == activity || null == entity) {
            return;
        }

        if (null != mPlatformEntity) {// 不是第一次进入
            destroyPlatform(activity);
        }

        // Session stamp passed with each request and echoed back in the callbacks; e.g. if session
        // A starts at 100 and session B at 200, a late reply carrying 100 no longer equals
        // mCreateTime and is dropped.
        mCreateTime = System.currentTimeMillis();

        this.mActivity = activity;
        this.mPlatformEntity = entity;

        // Sends the previously recorded online time for this uid along with the floating-button
        // request.
        String onlineTime = OnlineTimeCounter.getPreviousOnlineTime(activity, entity.getUid());
        PlatformHelper.openFloatButton(activity, Constants.PACKAGE_VERSION, entity.getPayFrom(),
                onlineTime, entity.getUid(), entity.getSign(), entity.getTimestamp(),
                entity.getEfunLevel(), mCreateTime, new PlatformCallback.FloatingButtonCallback() {

                    @Override
                    public void onSuccess(FloatingButtons floatingButtons, long createTime) {
                        // Continues only with a non-empty button list, code "1" and a matching
                        // session stamp; otherwise nothing is shown and no error is logged,
                        // because onFail is the only path that logs.
                        if (floatingButtons != null && floatingButtons.getButtons() != null && floatingButtons.getButtons().size() > 0
                                && "1".equals(floatingButtons.getCode())
                                && mCreateTime == createTime) {
                            mFloatButtons = floatingButtons;
                            getMemberInfo(activity, entity);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e(TAG, msg);
                    }
                });
    }

    /**
     * Second stage, reached only after the floating buttons were accepted; it reads mCreateTime at
     * request time so the reply can be matched to the same session.
     */
    private void getMemberInfo(final Activity activity, final PlatformEntity entity) {
        PlatformHelper.getMemberInfo(activity, Constants.PACKAGE_VERSION, entity.getLoginType(),
                entity.getRoleId(), entity.getServerCode(), entity.getSign(), entity.getTimestamp(), entity.getUid(),
                mCreateTime, new PlatformCallback.MemberInfoCallback() {
                    @Override
                    public void onSuccess(MemberInfo memberInfo, long createTime) {
                        // Requires code "1000" and a non-null result, which `initRedDot` relies on
                        // when it reads sign and timestamp from the result.
                        if (memberInfo != null
                                && "1000".equals(memberInfo.getCode())
                                && memberInfo.getResult() != null
                                && mCreateTime == createTime) {
                            mMemberInfo = memberInfo;
                            initRedDot(entity);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e(TAG, msg);
                    }
                });
    }

    /**
     * Third stage: collects every button type, requests their red-dot flags and then shows the
     * floating button; it does nothing if the buttons were cleared in the meantime.
     */
    private void initRedDot(final PlatformEntity entity) {
        if (null != mFloatButtons && null != mFloatButtons.getButtons()) {
            // A fresh map per call; the local reference is captured so the callbacks can tell, by
            // identity, whether `destroyPlatform` nulled the map or a later call replaced it.
            mRedDotInfo = new HashMap<>();
            final HashMap<String, Boolean> redDotInfo = mRedDotInfo;
            // 取出 types
            final ArrayList<String> items = new ArrayList<>();
            for (FloatingButtons.ButtonsBean btn : mFloatButtons.getButtons()) {
                items.add(btn.getType());
            }
            // Types are comma-joined in server order, e.g. buttons person, gift, cs give
            // "person,gift,cs".
            String types = TextUtils.join(",", items);
            // 获取 uid、sign、timestamp
            MemberInfo.ResultBean memberInfo = mMemberInfo.getResult();
            String uid = entity.getUid();
            String sign = memberInfo.getSign();
            String timestamp = memberInfo.getTimestamp();
            String roleId = entity.getRoleId();
            String serverCode = entity.getServerCode();
            // 请求红点接口
            PlatformHelper.getEfeRedDot(mActivity, types, uid, sign, timestamp,
                    roleId, serverCode,
                    new RedDotCallback.EfeRedDotCallback() {
                        @Override
                        public void onSuccess(String json) {
                            // For the current session, the floating button is shown whether the
                            // red-dot call succeeds, fails or returns bad JSON. A type that is
                            // missing from "data" is stored as false.
                            if (redDotInfo != mRedDotInfo) {
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(json);
                                String code = object.optString("code");
                                String message = object.optString("message");
                                // Each requested type is looked up in "data"; a type whose value
                                // is true there is stored as true, e.g. data {"gift":true} gives
                                // gift=true, person=false.
                                if ("1000".equals(code)) {
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        for (String type : items) {
                                            boolean flag = data.optBoolean(type, false);
                                            mRedDotInfo.put(type, flag);
                                        }
                                    }
                                } else {
                                    LogUtil.e("请求红点错误，错误为：" + message);
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON ends up here, the map keeps
                                // whatever entries were already put, and the floating button is
                                // still shown below.
                                LogUtil.e("解析红点数据错误");
                            }
                            showFloatingButton();
                        }

                        @Override
                        public void onError() {
                            LogUtil.e("红点加载失败");
                            // Same stale-session check as in onSuccess, applied after logging so
                            // the failure is still recorded.
                            if (redDotInfo != mRedDotInfo) {
                                return;
                            }
                            showFloatingButton();
                        }
                    });
        }
    }

    /**
     * 展示浮标面板
     */
    private void showFloatingButton() {
        // Does nothing if the session's buttons were cleared.
        if (mFloatButtons != null && mFloatButtons.getButtons() != null) {
            ArrayList<FloatingButtons.ButtonsBean> list = new ArrayList<>();
            // Fixes the display order and acts as a whitelist: server buttons whose type is not
            // listed are dropped, and repeated types are kept in server order, e.g. [gift, cs,
            // other, person] becomes [person, cs, gift].
            final String[] buttonType = {"newsandactivity", "activity", "person", "cs", "gift", "purchase", "fhide"};
            for (int i = 0; i < buttonType.length; i++) {
                for (int j = 0; j < mFloatButtons.getButtons().size(); j++) {
                    if (buttonType[i].equals(mFloatButtons.getButtons().get(j).getType())) {
                        list.add(mFloatButtons.getButtons().get(j));
                    }
                }
            }
            final FloatingManager manager = FloatingManager.getInstance();
            manager.showFloatingButton(mActivity, list, mPlatformEntity,
                    new FloatingManager.FloatingManagerCallback() {
                        @Override
                        public void onItemClicked(FloatingButtons.ButtonsBean buttonItem) {
                            // Starts empty, so when no menu entry matches, the gift URL below
                            // begins directly with "?gameCode=".
                            String url = "";
                            Intent intent = new Intent();
                            if ("gift".equals(buttonItem.getType())) {
                                List<CdkgBean.DataBean.SubListBean> subList = getMenuInfoList(mActivity);
                                if (subList != null && !subList.isEmpty()) {
                                    for (CdkgBean.DataBean.SubListBean bean : subList) {
                                        String id = bean.getId();
                                        // Menu entry id "5" supplies the gift URL; the first match
                                        // wins.
                                        if ("5".equals(id)) {// 礼包
                                            url = bean.getUrl();
                                            break;
                                        }
                                    }
                                }

                                StringBuilder giftUrlBuilder = new StringBuilder();
                                giftUrlBuilder.append(url);
                                // Chooses the separator before gameCode: "…/gift.html" gets
                                // "?gameCode=G", "…/page?" gets "&gameCode=G", anything else gets
                                // "?gameCode=G"; the remaining parameters are always joined with
                                // "&".
                                if (url.endsWith("html")) {
                                    giftUrlBuilder.append("?gameCode=").append(mPlatformEntity.getGameCode());
                                } else if (url.endsWith("?")) {
                                    giftUrlBuilder.append("&gameCode=").append(mPlatformEntity.getGameCode());
                                } else {
                                    giftUrlBuilder.append("?gameCode=").append(mPlatformEntity.getGameCode());
                                }
                                giftUrlBuilder.append("&uid=").append(mPlatformEntity.getUid())
                                        .append("&serverCode=").append(mPlatformEntity.getServerCode())
                                        .append("&roleId=").append(mPlatformEntity.getRoleId())
                                        .append("&sign=").append(mPlatformEntity.getSign())
                                        .append("&timestamp=").append(mPlatformEntity.getTimestamp())
                                        .append("&language=").append(ConfigUtil.getSdkLanguage(mActivity))
                                        .append("&from=sdk").append("&platform=tn")
                                        .append("&screen=").append(ScreenUtil.isLandscape(mActivity) ? "landscape" : "portrait");

                                if (mPlatformEntity != null) {
                                    intent.putExtra(PlatformActivity.GIFT_URL, giftUrlBuilder.toString());
                                    intent.setClass(mActivity, PlatformActivity.class);
                                    intent.putExtra(PlatformActivity.TYPE, buttonItem.getType());
                                    intent.putExtra(PlatformActivity.PLATFORM_ENTITY, mPlatformEntity);
                                    mActivity.startActivity(intent);
                                }
                            } else if ("cs".equals(buttonItem.getType()) || "person".equals(buttonItem.getType()) || "newsandactivity".equals(buttonItem.getType())) {
                                if (mPlatformEntity != null) {
                                    intent.setClass(mActivity, PlatformActivity.class);
                                    intent.putExtra(PlatformActivity.TYPE, buttonItem.getType());
                                    intent.putExtra(PlatformActivity.PLATFORM_ENTITY, mPlatformEntity);
                                    mActivity.startActivity(intent);
                                }
                            } else if ("activity".equals(buttonItem.getType())) {
                                // Menu entry id "4" supplies the activity URL; without one, a
                                // toast is shown instead of opening anything.
                                List<CdkgBean.DataBean.SubListBean> subList = getMenuInfoList(mActivity);
                                if (subList != null && !subList.isEmpty()) {
                                    for (CdkgBean.DataBean.SubListBean bean : subList) {
                                        String id = bean.getId();
                                        if ("4".equals(id)) {// 活动
                                            url = bean.getUrl();
                                            break;
                                        }
                                    }
                                }

                                if (TextUtils.isEmpty(url)) {
                                    Toast.makeText(mActivity, R.string.m_twpf_activity_url_empty, Toast.LENGTH_SHORT).show();
                                } else {
                                    StringBuilder activityUrlBuilder = new StringBuilder();
                                    activityUrlBuilder.append(url);
                                    // A URL ending in "html" gets "?gameCode=G"; any other URL is
                                    // assumed to carry a query already and gets "&gameCode=G".
                                    if (url.endsWith("html")) {
                                        activityUrlBuilder.append("?gameCode=")
                                                .append(mPlatformEntity.getGameCode());
                                    } else {
                                        activityUrlBuilder.append("&gameCode=")
                                                .append(mPlatformEntity.getGameCode());
                                    }
                                    activityUrlBuilder.append("&uid=")
                                            .append(mPlatformEntity.getUid())
                                            .append("&serverCode=")
                                            .append(mPlatformEntity.getServerCode())
                                            .append("&roleId=")
                                            .append(mPlatformEntity.getRoleId())
                                            .append("&sign=")
                                            .append(mPlatformEntity.getSign())
                                            .append("&timestamp=")
                                            .append(mPlatformEntity.getTimestamp());
                                    LogUtil.d("activity url : " + activityUrlBuilder.toString());
                                    String targetUrl = activityUrlBuilder.toString();
                                    Intent intent_browser = new Intent();
                                    intent_browser.setAction(Intent.ACTION_VIEW);
                                    intent_browser.setData(Uri.parse(targetUrl));
                                    // Opens the URL outside the app through a system chooser
                                    // titled with the browser-chooser string.
                                    mActivity.startActivity(Intent.createChooser(intent_browser, mActivity.getResources().getString(R.string.m_twpf_browser_chooser)));
                                }
                            } else if ("purchase".equals(buttonItem.getType())) {
                                // Menu entry id "6" supplies the purchase-record URL; a missing
                                // cdkg response or entry falls back to the fixed default below.
                                List<CdkgBean.DataBean.SubListBean> subList = getMenuInfoList(mActivity);
                                if (subList != null && !subList.isEmpty()) {
                                    for (CdkgBean.DataBean.SubListBean bean : subList) {
                                        String id = bean.getId();
                                        if ("6".equals(id)) {// 购买记录
                                            url = bean.getUrl();
                                            break;
                                        }
                                    }
                                }

                                if (TextUtils.isEmpty(url)) {// cdkg没有接口，或者接口数据里面没有储值的配置信息
                                    // 默认地址
                                    url = "https://www.gamestore.example/login-redirect.html?redirectUrl=/recharge/gameRecharge%3Fsource%3DfloatButton";
                                }

                                if (mPlatformEntity != null) {
                                    // These extras use literal key names rather than
                                    // PlatformActivity constants, so PlatformActivity must read
                                    // exactly "purchaseUrl", "type" and "PlatformEntity".
                                    intent.putExtra("purchaseUrl", url);
                                    intent.setClass(mActivity, PlatformActivity.class);
                                    intent.putExtra("type", buttonItem.getType());
                                    intent.putExtra("PlatformEntity", mPlatformEntity);
                                    mActivity.startActivity(intent);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 销毁整个平台
     */
    public void destroyPlatform(Activity activity) {
        // Hides the floating button, clears all per-session data and stops online-time counting;
        // mCdkgBean, mActivity and mCreateTime are left as they are.
        FloatingManager floatingManager = FloatingManager.getInstance();
        floatingManager.hideFloatingButton();

        mPlatformEntity = null;
        mFloatButtons = null;
        mMemberInfo = null;
        // Nulling the map makes any pending red-dot callback of this session fail its identity
        // check and return without showing the button.
        mRedDotInfo = null;

        OnlineTimeCounter.changeCountingState(activity, false);
    }

    /**
     * 恢复在线时长计时
     */
    public void resume(Activity activity) {
        // Resumes online-time counting through OnlineTimeCounter.
        OnlineTimeCounter.continueCount(activity);
    }


    /**
     * 暂停在线时长计时
     */
    public void pause(Activity activity) {
        // Stops online-time counting through OnlineTimeCounter.
        OnlineTimeCounter.stop(activity);
    }

    /**
     * 获取用户信息
     *
     * @return MemberInfo
     */
    public MemberInfo getMemberInfo() {
        // Null until the member-info stage succeeds or `setMemberInfo` supplies a value, and null
        // again after `destroyPlatform`.
        return mMemberInfo;
    }

    /**
     * 获取红点信息
     *
     * @return HashMap
     */
    public HashMap<String, Boolean> getRedDotInfo() {
        // Keys are button types and values their red-dot flags; the map is null before the red-dot
        // stage starts and after `destroyPlatform`, and it is empty if that stage failed.
        return mRedDotInfo;
    }

    public PlatformEntity getPlatformEntity() {
        return mPlatformEntity;
    }

    /**
     * A null argument is ignored, so the current member info is kept.
     */
    public void setMemberInfo(MemberInfo info) {
        if (null != info) {
            mMemberInfo = info;
        }
    }

    public CdkgBean getCdkgBean() {
        return mCdkgBean;
    }

    /**
     * Returns the menu list only when the stored cdkg code is "e1000" and data is present,
     * otherwise null; the click handlers check for both null and empty.
     */
    public List<CdkgBean.DataBean.SubListBean> getMenuInfoList(Context context) {
        if (null != mCdkgBean && "e1000".equals(mCdkgBean.getCode()) && null != mCdkgBean.getData()) {
            return mCdkgBean.getData().getMenuInfo();
        }
        return null;
    }

    /**
     * Opens the person page with phone binding only while a session has member info; otherwise it
     * shows a toast and calls the callback at once, so a caller waiting for the page to close
     * still gets notified.
     */
    public void startPersonPage(Activity activity, OnPageCloseCallBack callBack) {
        if (mPlatformEntity != null && null != mMemberInfo) {
            mCloseCallBack = callBack;
            Intent intent = new Intent(activity, PlatformActivity.class);
            intent.putExtra(PlatformActivity.TYPE, "person");
            intent.putExtra(PlatformActivity.BIND_PHONE, true);
            intent.putExtra(PlatformActivity.PLATFORM_ENTITY, mPlatformEntity);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.m_twpf_floating_close, Toast.LENGTH_SHORT).show();
            if (null != callBack) {
                callBack.callBack();
            }
        }
    }

    /**
     * Returns the callback stored by the last successful `startPersonPage` call, or null if none
     * has been stored.
     */
    public OnPageCloseCallBack getCloseCallBack() {
        return mCloseCallBack;
    }
}
