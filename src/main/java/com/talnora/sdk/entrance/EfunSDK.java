/*
 * Adapts the game-facing Efun calls to ESDK. Each public method reads the game's entity, builds
 * the matching Esdk entity or callback, and calls one ESDK module: base, account, role, feature,
 * pay, web, platform or share. Results come back through anonymous Esdk callbacks that convert
 * them into the game's types, such as a LoginResultEntity or a Bundle holding the text under
 * "message". The game uses a single lazily created instance, and a static flag makes the
 * application-level start happen only once per process. Bind and scan requests are first posted to
 * the UI thread.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPayType;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSkuDetail;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.callback.EfunQueryProductInfoCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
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
import com.talnora.sdk.entrance.helper.AeBindHelper;
import com.talnora.sdk.entrance.helper.JpBindHelper;
import com.talnora.sdk.entrance.helper.PhoneBindHelper;
import com.talnora.sdk.entrance.helper.TwBindHelper;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏接入的SDK入口：每个接口转换参数后交给 ESDK
 */
public class EfunSDK {

    private static final String TAG = EfunSDK.class.getSimpleName();

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static EfunSDK mInstance;

    /**
     * The application-level start of the SDK runs once per process, from the first initial().
     */
    private static boolean applicationCreated;

    /**
     * Private, so the game can only reach the SDK through getInstance.
     */
    private EfunSDK() {
    }

    public static EfunSDK getInstance() {
        if (mInstance == null) {
            mInstance = new EfunSDK();
        }
        return mInstance;
    }

    //============================生命周期============================

    /**
     * Runs before onCreate; nothing else starts the SDK's application-level part.
     */
    public void initial(Activity activity) {
        LogUtil.i(TAG, "initial: Called!");
        // The flag is set before onApplicationCreate runs, so a second initial call skips it, and
        // so does a retry after the first call has thrown.
        if (!applicationCreated) {
            applicationCreated = true;
            ESDK.base().onApplicationCreate(activity.getApplicationContext());
        }
    }

    /**
     * This method and the lifecycle methods below pass each activity event straight to ESDK.base()
     * and keep no state of their own here.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ESDK.base().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        ESDK.base().onStart(activity);
    }

    public void onRestart(Activity activity) {
        ESDK.base().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ESDK.base().onResume(activity);
    }

    public void onPause(Activity activity) {
        ESDK.base().onPause(activity);
    }

    public void onStop(Activity activity) {
        ESDK.base().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ESDK.base().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ESDK.base().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ESDK.base().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ESDK.base().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    //============================账号============================

    /**
     * Every account module reports a closed login screen as a failure, so a failure is the
     * game's back press.
     */
    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        // Read into a final local so the anonymous callback below can still reach it when login
        // reports back after this method has returned.
        final OnLoginCallback callback = entity.getOnLoginCallback();
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
                // The ESDK result is copied field by field into the game's LoginResultEntity.
                callback.onSuccess(toLoginResultEntity(result));
            }

            @Override
            public void onFail(String msg) {
                // The failure text is only logged. The game learns of the failure through
                // onBackPressed, which carries no message.
                LogUtil.i(TAG, "efunLogin->onFail: " + msg);
                callback.onBackPressed();
            }
        });
    }

    public void efunSecurityPassBackSDK(Activity activity, EfunLoginAuthEntity entity) {
        // Copies the six auth fields in constructor order: user id, timestamp, expired, sign,
        // access token and event. No result callback is passed.
        ESDK.account().loginAuth(activity, new EsdkLoginAuthEntity(entity.getUserId(), entity.getTimestamp(),
                entity.getExpired(), entity.getSign(), entity.getAccessToken(), entity.getEvent()));
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        final EfunLogoutEntity logoutEntity = entity;
        ESDK.account().logout(activity, new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                // The listener is read from the entity only when logout finishes, not when the
                // call starts.
                logoutEntity.getEfunLogoutListener().afterLogout();
            }

            @Override
            public void onError(String msg) {
                // An error is only logged. afterLogout is not called, so the game gets no callback
                // in this case.
                LogUtil.e(TAG, "efunLogout->onError: " + msg);
            }
        });
    }

    private static LoginResultEntity toLoginResultEntity(EsdkLoginResult result) {
        // The arguments follow LoginResultEntity's constructor order: code, message, session
        // token, status, event, login type and third plate id. Reordering them would silently swap
        // values of the same type.
        return new LoginResultEntity(result.getCode(), result.getMessage(), result.getSessionToken(), result.getStatus(),
                result.getEvent(), result.getLoginType(), result.getThirdPlateId());
    }

    //============================角色============================

    public void efunRoleCreate(Activity activity, EfunRoleEntity entity) {
        // Create and login both go through toRoleEntity, so they send the same server, role and
        // extra fields.
        ESDK.role().create(activity, toRoleEntity(entity));
    }

    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
        ESDK.role().login(activity, toRoleEntity(entity));
    }

    public void efunRoleLogout(Activity activity) {
        ESDK.role().logout(activity);
    }

    /**
     * The user id is not carried: the role module takes it from the stored login.
     */
    private static EsdkRoleEntity toRoleEntity(EfunRoleEntity entity) {
        // The constructor order is server code, server name, role id, role name, then role level.
        EsdkRoleEntity roleEntity = new EsdkRoleEntity(entity.getServerCode(), entity.getServerName(),
                entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        // The game's extra info is carried alongside the five fixed fields rather than inside
        // them.
        roleEntity.addExtraInfo(entity.getExtraInfo());
        return roleEntity;
    }

    //============================埋点============================

    /**
     * The identity values go into the params under the keys the track module lifts out; the
     * server id is its serverCode.
     */
    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
        // The game's extra data is copied into a new Bundle, so the keys put below do not change
        // the entity's own Bundle. A null extra starts from an empty Bundle.
        Bundle params = entity.getExtraData() == null ? new Bundle() : new Bundle(entity.getExtraData());
        // These puts run after the copy, so the identity values replace any key of the same name
        // in the extra data. For example, an extra "roleId" of "7" is overwritten by the entity's
        // role id.
        params.putString("userId", entity.getUserId());
        params.putString("serverCode", entity.getServerId());
        params.putString("serverName", entity.getServerName());
        params.putString("roleId", entity.getRoleId());
        params.putString("roleName", entity.getRoleName());
        params.putString("roleLevel", entity.getRoleLevel());
        ESDK.feature().track(activity, 0, entity.getActionName(), params);
    }

    public void efunPerformanceAnalysis(Activity activity, String eventName) {
        // Only the event name is passed; no identity values or parameters are attached.
        ESDK.feature().performanceAnalysis(activity, eventName);
    }

    //============================支付============================

    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        // A null channel callback is allowed: the query still runs, and both the success and the
        // failure result are dropped.
        final EfunQueryProductInfoCallback callback = entity.getChannelCallback();
        // The pay type is matched by constant name: the Efun type's name() is looked up in
        // EsdkPayType's map, so a type is only found when both enums use the same constant name.
        EsdkPayType payType = EsdkPayType.getMap().get(entity.getEfunPayType().name());
        ESDK.pay().querySkuDetails(activity, EsdkQuerySkuDetailEntity.getQuerySkuDetailEntity(entity.getProductIds(),
                payType, new EsdkPurchase.QuerySkuDetailsCallback() {
                    @Override
                    public void result(List<EsdkSkuDetail> list) {
                        // Details are keyed by product id. Two details with the same id keep the
                        // later one; for example, [A(p1), B(p1)] yields a one-entry map holding B.
                        // An empty list reaches success as an empty map.
                        Map<String, EfunProductInfoEntity> map = new HashMap<>();
                        for (EsdkSkuDetail d : list) {
                            // The constructor order is product id, type, price, title,
                            // description, price amount micros and currency code.
                            map.put(d.getProductId(), new EfunProductInfoEntity(d.getProductId(), d.getType(),
                                    d.getPrice(), d.getTitle(), d.getDescription(), d.getPriceAmountMicros(),
                                    d.getPriceCurrencyCode()));
                        }
                        if (callback != null) {
                            callback.success(map);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (callback != null) {
                            callback.failed(message);
                        }
                    }
                }));
    }

    /**
     * The pay module takes user, server and role from the stored login and role, so only the
     * product values are passed on.
     */
    public void efunPay(Activity activity, EfunPayEntity e) {
        final EfunPayCallBack callBack = e.getEfunPayCallBack();
        EsdkPurchase.PayCallback payCallback = new EsdkPurchase.PayCallback() {
            @Override
            public void onFinish() {
                // Success carries an empty Bundle, so the game gets no order or product data back
                // on this path.
                callBack.onPaySuccess(new Bundle());
            }

            @Override
            public void onFail(String message) {
                // Built by messageBundle, the same shape the share results use.
                callBack.onPayFailure(messageBundle(message));
            }
        };
        EsdkPayEntity payEntity;
        // The pay type is mapped by name, as in the product query. Each case calls the factory
        // with the arguments that pay type takes, and any mapped type without its own case falls
        // through to getGooglePay with product id, remark, money and currency.
        switch (EsdkPayType.getMap().get(e.getEfunPayType().name())) {
            case WED:
                // Web pay takes only the remark; the product id, money and currency are not sent.
                payEntity = EsdkPayEntity.getWebPay(e.getRemark(), payCallback);
                break;
            case CHANNEL:
                // Channel pay is the only case that also passes the product name and description.
                payEntity = EsdkPayEntity.getChannelPay(e.getProductId(), e.getRemark(), e.getProductName(),
                        e.getProductDescription(), e.getPayMoney(), e.getCurrency(), payCallback);
                break;
            case TSTORE:
                payEntity = EsdkPayEntity.getTstorePay(e.getProductId(), e.getRemark(), e.getPayMoney(), e.getCurrency(), payCallback);
                break;
            case DMM:
                payEntity = EsdkPayEntity.getDMMPay(e.getProductId(), e.getRemark(), payCallback);
                break;
            case HUAWEI:
                payEntity = EsdkPayEntity.getHmsPay(e.getProductId(), e.getRemark(), e.getPayMoney(), e.getCurrency(), payCallback);
                break;
            case SAMS:
                payEntity = EsdkPayEntity.getSamsPay(e.getProductId(), e.getRemark(), e.getPayMoney(), e.getCurrency(), payCallback);
                break;
            default:
                payEntity = EsdkPayEntity.getGooglePay(e.getProductId(), e.getRemark(), e.getPayMoney(), e.getCurrency(), payCallback);
                break;
        }
        // Every branch assigns payEntity, so exactly one pay request is made whichever case ran.
        ESDK.pay().pay(activity, payEntity);
    }

    //============================网页============================

    /**
     * A page with a url opens that url; the app comment page is the recommend (rating) window.
     */
    public void efunOpenWebPage(Activity activity, final EfunWebPageEntity entity) {
        // One close callback serves both kinds of page. The game's webview callback is optional
        // and is skipped when it is null.
        EsdkWebCallback webCallback = new EsdkWebCallback() {
            @Override
            public void onClose() {
                if (entity.getWebviewCallback() != null) {
                    entity.getWebviewCallback().onFinish();
                }
            }
        };
        // Only a null url selects the recommend dialog. An empty string still counts as a url and
        // goes to customWebDialog.
        if (entity.getUrl() != null) {
            ESDK.web().customWebDialog(activity, entity.getUrl(), webCallback);
        } else {
            ESDK.web().recommendDialog(activity, webCallback);
        }
    }

    //============================平台============================

    /**
     * The platform reads the stored login and role itself.
     */
    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        // The entity is accepted but not read.
        ESDK.platform().showPlatform(activity);
    }

    public void efunDestoryPlatform(Activity activity) {
        ESDK.platform().destroyPlatform(activity);
    }

    //============================绑定============================

    /**
     * Picks the bind helper by region; the user and role values are not passed on, the bind
     * modules use the stored login. Posted to the UI thread, as some binds open a screen.
     */
    public void efunBind(final Activity activity, final EfunBindEntity entity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when already on the UI thread, and otherwise
                // later from the main looper, so efunBind may return before the bind starts.
                bind(activity, entity);
            }
        });
    }

    private void bind(final Activity activity, EfunBindEntity entity) {
        // Both the plain callback and the result callback are handed to every helper below.
        final EfunBindCallback callback = entity.getEfunBindCallback();
        final EfunBindResultCallback resultCallback = entity.getEfunBindResultCallback();
        // The configured region decides which helper runs. TW and QTW count as tw, JP and QJP
        // count as jp, and ae is true when EsdkRegion.AE contains the region rather than equals
        // it.
        String region = ConfigUtil.getRegion(activity);
        boolean tw = EsdkRegion.TW.equals(region) || EsdkRegion.QTW.equals(region);
        boolean ae = EsdkRegion.AE.contains(region);
        boolean jp = EsdkRegion.JP.equals(region) || EsdkRegion.QJP.equals(region);
        switch (entity.getBindingType()) {
            case CHECK_PHONE_BINDING_STATE:
                // The phone-state check uses the same helper in every region.
                PhoneBindHelper.phoneCheck(activity, callback, resultCallback);
                break;
            case BIND_PHONE:
                // Only tw regions use TwBindHelper for phone binding. All others, including ae and
                // jp, use PhoneBindHelper.
                if (tw) {
                    TwBindHelper.phoneBind(activity, callback, resultCallback);
                } else {
                    PhoneBindHelper.phoneBind(activity, callback, resultCallback);
                }
                break;
            case CHECK_ACCOUNT_BINDING_STATE:
            case CHECK_EFUN_BINDING_STATE:
                // Both check types share this path. ae is tested before jp, so a region that
                // matches both takes the ae branch.
                if (ae) {
                    AeBindHelper.checkMacHasBound(activity, callback, resultCallback);
                } else if (jp) {
                    JpBindHelper.checkHasBindThirdPlatform(activity, callback, resultCallback);
                } else {
                    // Any region that is neither ae nor jp, whether tw or not, checks the bind
                    // state through TwBindHelper.
                    TwBindHelper.checkEfunBindState(activity, callback, resultCallback);
                }
                break;
            case BIND_ACCOUNT:
            case BIND_THIRD_PLATFORM:
                if (ae) {
                    AeBindHelper.bindThirdPlatform(activity, callback, resultCallback);
                } else if (jp) {
                    JpBindHelper.bindThirdPlatform(activity, callback, resultCallback);
                } else if (tw) {
                    // TW binds the account in its account manager; the bind state is read once
                    // that page closes.
                    ESDK.feature().userCenter(activity, new EsdkManageCallback() {
                        @Override
                        public void onLogout() {
                            TwBindHelper.checkEfunBindState(activity, callback, resultCallback);
                        }

                        @Override
                        public void onFinish() {
                            TwBindHelper.checkEfunBindState(activity, callback, resultCallback);
                        }

                        @Override
                        public void onError(String msg) {
                            // On an error the state is not checked; the result goes straight to
                            // onBindCallback with both callbacks.
                            PhoneBindHelper.onBindCallback(resultCallback, callback);
                        }

                        @Override
                        public void onCallGame(EsdkManageGameMessageEntity messageEntity) {
                        }
                    });
                } else {
                    // A region that is not ae, jp or tw has no account bind here and answers
                    // through onBindCallback at once.
                    PhoneBindHelper.onBindCallback(resultCallback, callback);
                }
                break;
            case BIND_PHONE_WITH_CP_UI:
                // The phone number and verify code come from the game's own screen through the
                // entity and are passed on as given.
                PhoneBindHelper.phoneBindWithVerificationCode(activity, entity.getPhone(), entity.getVerifyCode(), callback, resultCallback);
                break;
            case GET_VERIFY_CODE_BY_PHONE:
                // Only the phone number is passed for this request.
                PhoneBindHelper.sendVerificationCode(activity, entity.getPhone(), callback, resultCallback);
                break;
            case CHECK_THIRD_PLATFORM_BIND_STATE:
                // Only jp regions check the third-party bind state; every other region answers
                // through onBindCallback.
                if (jp) {
                    JpBindHelper.checkHasBindThirdPlatform(activity, callback, resultCallback);
                } else {
                    PhoneBindHelper.onBindCallback(resultCallback, callback);
                }
                break;
            default:
                // Any other binding type answers through onBindCallback with both callbacks.
                PhoneBindHelper.onBindCallback(resultCallback, callback);
                break;
        }
    }

    //============================分享============================

    public void efunShare(Activity activity, EfunShareEntity entity) {
        // Read once and wrapped, so each ESDK text result reaches the game as a Bundle with the
        // text under "message".
        final EfunShareCallback callback = entity.getShareCallback();
        EsdkShareCallback shareCallback = new EsdkShareCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onShareSuccess(messageBundle(message));
            }

            @Override
            public void onFail(String message) {
                callback.onShareFail(messageBundle(message));
            }
        };
        // getImage gives the single bitmap used by LINE, WHATSAPP and INSTAGRAM, while
        // FACEBOOK_IMAGE uses the whole getImages array instead.
        Bitmap image = entity.getImage();
        EsdkShareEntity shareEntity;
        switch (entity.getShareType()) {
            case FACEBOOK_IMAGE:
                shareEntity = EsdkShareEntity.getFacebookShareImage(entity.getImages(), shareCallback);
                break;
            case LINE:
                // A bitmap takes priority: with an image only the image is shared and the
                // description and url are dropped; without one, the text and url are shared.
                shareEntity = image != null ? EsdkShareEntity.getLineImageShare(image, shareCallback)
                        : EsdkShareEntity.getLineMessageShare(entity.getDescription(), entity.getUrl(), shareCallback);
                break;
            case WHATSAPP:
                shareEntity = image != null ? EsdkShareEntity.getWhatsAppImageShare(image, shareCallback)
                        : EsdkShareEntity.getWhatsAppMessageShare(entity.getDescription(), entity.getUrl(), shareCallback);
                break;
            case INSTAGRAM:
                // Instagram always takes the image path; there is no text fallback here.
                shareEntity = EsdkShareEntity.getInstagramImageShare(image, shareCallback);
                break;
            default:
                // FACEBOOK_LINK, and any type without its own case, shares only the url. The image
                // url, caption and description are not passed.
                shareEntity = EsdkShareEntity.getFacebookShareLink(entity.getUrl(), shareCallback);
                break;
        }
        ESDK.share().share(activity, shareEntity);
    }

    /**
     * Used by pay failure and by both share results, so the game always finds the text under
     * "message". A null message is stored under that key as null.
     */
    private static Bundle messageBundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        return bundle;
    }

    //============================其它============================

    /**
     * Posted to the UI thread, as the scan opens a screen.
     */
    public void efunOpenScan(final Activity activity, final EfunScanEntity entity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scan reuses the login callback type: a successful scan gives a login result,
                // which is converted and set as the entity inside a new EfunScanResultEntity.
                ESDK.feature().openScan(activity, new EsdkLoginCallback() {
                    @Override
                    public void onSuccess(EsdkLoginResult result) {
                        EfunScanResultEntity resultEntity = new EfunScanResultEntity();
                        resultEntity.setEntity(toLoginResultEntity(result));
                        entity.getOnScanCallback().onSuccess(resultEntity);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failure text is dropped, because onFailed takes no arguments.
                        entity.getOnScanCallback().onFailed();
                    }
                });
            }
        });
    }

    public void efunRequestReviewInApp(Activity activity, final EfunReviewEntity entity) {
        // Only completion is reported back to the game; this wrapper has no failure path.
        ESDK.feature().review(activity, new EsdkReviewCallback() {
            @Override
            public void onComplete() {
                entity.getReviewCallback().complete();
            }
        });
    }
}
