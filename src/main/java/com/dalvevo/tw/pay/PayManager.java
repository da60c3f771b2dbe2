/*
 * Routes a payment request by its PayEntity type to the billing activity, to a web payment page or
 * to an HMS in-app purchase. At startup, init also settles HMS purchases that are still owned. For
 * the two native channels, pay first lets purchaseUnion fetch a channel menu. purchaseUnion either
 * opens PurchaseUnionActivity, with the request posted as a sticky EventBus event, or falls
 * straight through to onNext with the main channel. The HMS flow runs checkout, then HmsProxy.pay,
 * then sendStone, then consume, with one progress dialog shown and dismissed around each step.
 * Results reach the caller only through PayCallBack.
 */
package com.dalvevo.tw.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.HmsPay;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.HmsCheckoutResult;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.CommonPayCallback;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsPurchase;
import com.dalvevo.tw.pay.helper.TwPayHelper;
import com.dalvevo.tw.pay.union.PurchaseUnionActivity;
import com.dalvevo.tw.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.dialog.EsdkProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    private static String TAG = PayManager.class.getSimpleName();

    /**
     * These main channel names are sent with the channel-menu request and compared with the
     * channel that onNext returns, to decide whether to continue with the native purchase.
     */
    private static final String GOOGLE_PAY = "googleplay";
    private static final String HUAWEI_PAY = "huawei";

    /**
     * Runs only when HmsProxy reports availability. For each purchase that is still owned, the
     * purchase data is delivered through sendStone, and the token is then consumed after either
     * outcome of that delivery. A null or empty list, or a failed query, is only logged.
     */
    public static void init(final Activity activity) {
        if (HmsProxy.isAvailable(activity)) {
            LogUtil.i(TAG, "init do obtainOwnedPurchases");

            HmsProxy.obtainOwnedPurchases(activity, new HmsContract.PurchaseCallback() {
                @Override
                public void onSuccess(List<HmsPurchase> list) {
                    if (list != null && list.size() > 0) {
                        LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : list size " + list.size());

                        // Each purchase starts its own sendStone call without waiting for the
                        // previous one, so deliveries and consumes for several purchases can
                        // overlap.
                        for (final HmsPurchase purchase : list) {
                            LogUtil.debugObject(TAG, purchase);

                            HmsPay.sendStone(activity, purchase.getPurchase(), purchase.getSign(), purchase.getDeveloperPayload(), new CommonPayCallback() {
                                @Override
                                public void onResult(String s) {
                                    LogUtil.i(TAG, "init sendStone onResult : " + s);

                                    HmsProxy.consume(activity, purchase.getToken(), new HmsContract.ConsumeCallback() {
                                        @Override
                                        public void onResult(boolean ret) {
                                            LogUtil.i(TAG, "init consume onResult : " + ret);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String s) {
                                    LogUtil.w(TAG, "init sendStone onFail : " + s);

                                    HmsProxy.consume(activity, purchase.getToken(), new HmsContract.ConsumeCallback() {
                                        @Override
                                        public void onResult(boolean ret) {
                                            LogUtil.i(TAG, "init consume onResult : " + ret);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        LogUtil.i(TAG, "init obtainOwnedPurchases onSuccess : empty list");
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtil.w(TAG, "init obtainOwnedPurchases onFailure : " + errorMsg);
                }
            });
        }
    }

    public static void pay(final Activity activity, final PayEntity payEntity, final PayCallBack payCallBack) {
        LogUtil.i(TAG, "pay: Called!");
        // A null activity or entity returns silently and never calls payCallBack.
        if (activity == null) {
            return;
        }
        if (payEntity == null) {
            return;
        }

        // Copies the login and role details into the bean that purchaseUnion uses for the menu
        // request and passes on to PurchaseUnionActivity.
        final UserRoleBean userRoleBean = new UserRoleBean();
        userRoleBean.setUserId(payEntity.getUserId());
        userRoleBean.setLoginSign(payEntity.getSign());
        userRoleBean.setLoginTime(payEntity.getTimestamp());
        userRoleBean.setRoleId(payEntity.getRoleId());
        userRoleBean.setRoleName(payEntity.getRoleName());
        userRoleBean.setRoleLevel(payEntity.getLevel());
        userRoleBean.setServerCode(payEntity.getServerCode());
        userRoleBean.setServerName(payEntity.getServerName());

        // Type 1 leads to BillingActivity, 2 to the web page and 6 to HMS. Any other value, for
        // example 3, fails at once with a not-supported message.
        int type = payEntity.getType();
        if (type == 1) {
            LogUtil.i(TAG, "pay: Billing");

            // The empty string is the subChannel for the menu lookup. onNext with "googleplay"
            // continues into BillingActivity, and any other channel name ends in onFinish.
            purchaseUnion(activity, GOOGLE_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(), payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String subChannel) {
                    if (GOOGLE_PAY.equals(subChannel)) {
                        BillingActivity.pay(activity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    // Here onFinish reports a failure with a fixed message. It is also reached
                    // from onNext when the returned channel is not this flow's own.
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }
            });
        } else if (type == 2) {
            LogUtil.i(TAG, "pay: Web");

            PayManager.webPay(activity, payEntity, payCallBack);
        } else if (type == 6) {
            LogUtil.i(TAG, "pay: Hms");

            // Same pattern as type 1, but the returned channel is compared with "huawei" and the
            // flow continues in hmsPay.
            purchaseUnion(activity, HUAWEI_PAY, "", payEntity.getProductId(), payEntity.getPrice(), payEntity.getCurrency(), payEntity.getRemark(), userRoleBean, new PurchaseNextCallback() {
                @Override
                public void onNext(String subChannel) {
                    if (HUAWEI_PAY.equals(subChannel)) {
                        PayManager.hmsPay(activity, payEntity, payCallBack);
                    } else {
                        LogUtil.d("from unknown native purchase");
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    if (payCallBack != null) {
                        payCallBack.onFail("call from third purchase");
                    }
                }
            });
        } else {
            LogUtil.e(TAG, "pay: not support type");
            if (payCallBack != null) {
                payCallBack.onFail("current pay type is not support!");
            }
        }
    }

    private static void hmsPay(final Activity activity, final PayEntity payEntity, final PayCallBack payCallBack) {
        LogUtil.i(TAG, "hmsPay: Called!");
        LogUtil.debugObject(TAG, payEntity);

        // One dialog covers the whole chain. It is dismissed and shown again between steps, and
        // every path that reaches payCallBack has dismissed it first.
        final EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(activity);
        progressDialog.setText(TwPayHelper.getString(activity, "e_tw_pay_progress_msg"));
        progressDialog.show();

        // Checkout obtains a server order id before the HMS payment screen is launched; a
        // transport failure goes to onFail below.
        HmsPay.checkout(activity, payEntity.getUserId(), payEntity.getServerCode(), payEntity.getServerName(),
                payEntity.getRoleId(), payEntity.getRoleName(), payEntity.getLevel(), payEntity.getProductId(), payEntity.getRemark(),
                new CommonPayCallback() {
                    @Override
                    public void onResult(final String result) {
                        LogUtil.i(TAG, "hmsPay checkout onResult: " + result);

                        progressDialog.dismiss();


                        // An empty checkout response is a failure and never reaches the JSON
                        // parser.
                        if (TextUtils.isEmpty(result)) {
                            LogUtil.w(TAG, "hmsPay checkout result is empty");

                            if (payCallBack != null) {
                                payCallBack.onFail("checkout result is empty");
                            }
                        } else {
                            HmsCheckoutResult checkoutResult = GsonUtil.fromJson(result, HmsCheckoutResult.class);

                            // The flow continues only when the parsed result exists, its code is
                            // the string "1000", it has data and the order id is not empty.
                            // Anything else passes the raw response text to onFail.
                            if (checkoutResult != null &&
                                    "1000".equals(checkoutResult.getCode()) &&
                                    checkoutResult.getData() != null &&
                                    !TextUtils.isEmpty(checkoutResult.getData().getEfunOrderId())
                            ) {
                                String orderId = checkoutResult.getData().getEfunOrderId();
                                LogUtil.i(TAG, "hmsPay checkout onResult: orderId " + orderId);

                                // The dialog is shown again for the HMS payment step, because it
                                // was dismissed when checkout returned.
                                progressDialog.show();

                                // The payload packs game code, order id, server and user into
                                // JSON, for example
                                // {"game":"g1","order":"A1","server":"s1","user":"u1"}. It travels
                                // with the HMS purchase request.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("game", ConfigUtil.getGameCode(activity));
                                    object.put("order", orderId);
                                    object.put("server", payEntity.getServerCode());
                                    object.put("user", payEntity.getUserId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String developerPayload = object.toString();
                                LogUtil.i(TAG, "doPay developerPayload: " + developerPayload);

                                HmsProxy.pay(activity, payEntity.getProductId(), developerPayload, new HmsContract.PurchaseCallback() {
                                    @Override
                                    public void onSuccess(List<HmsPurchase> list) {
                                        LogUtil.i(TAG, "pay onSuccess");

                                        // The dialog is dismissed on every HMS result, then shown
                                        // again only when there is a purchase to deliver.
                                        progressDialog.dismiss();

                                        if (list != null && list.size() > 0) {
                                            // Only the first purchase in the list is delivered and
                                            // consumed; any further entries are not handled here.
                                            final HmsPurchase purchase = list.get(0);
                                            LogUtil.debugObject(TAG, purchase);

                                            progressDialog.show();

                                            // The token is taken before the nested callbacks so
                                            // that consume can use it after delivery completes.
                                            final String token = purchase.getToken();

                                            HmsPay.sendStone(activity, purchase.getPurchase(), purchase.getSign(), purchase.getDeveloperPayload(), new CommonPayCallback() {
                                                @Override
                                                public void onResult(String s) {
                                                    LogUtil.i(TAG, "pay sendStone onResult : " + s);

                                                    // Consume runs only after a successful delivery, and
                                                    // the caller gets onFinish whatever boolean consume
                                                    // returns.
                                                    HmsProxy.consume(activity, token, new HmsContract.ConsumeCallback() {
                                                        @Override
                                                        public void onResult(boolean b) {
                                                            LogUtil.i(TAG, "pay consume onResult : " + b);

                                                            progressDialog.dismiss();

                                                            if (payCallBack != null) {
                                                                payCallBack.onFinish();
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFail(String s) {
                                                    LogUtil.w(TAG, "pay sendStone onFail : " + s);

                                                    progressDialog.dismiss();

                                                    if (payCallBack != null) {
                                                        payCallBack.onFail(s);
                                                    }
                                                }
                                            });
                                        } else {
                                            LogUtil.i(TAG, "pay onSuccess: list is empty");

                                            // An empty success list is reported as a failure; the
                                            // dialog is already dismissed at this point.
                                            if (payCallBack != null) {
                                                payCallBack.onFail("HmsPurchase is empty");
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        LogUtil.w(TAG, "pay onFailure: " + errorMsg);

                                        progressDialog.dismiss();

                                        if (payCallBack != null) {
                                            payCallBack.onFail(errorMsg);
                                        }
                                    }
                                });
                            } else {
                                // The caller receives the whole raw response, not just its code,
                                // as the failure message.
                                LogUtil.w(TAG, "hmsPay checkout result: " + result);

                                if (payCallBack != null) {
                                    payCallBack.onFail(result);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(final String errorMsg) {
                        // Transport-level failure of the checkout request; the dialog is dismissed
                        // before the caller is told.
                        LogUtil.w(TAG, "hmsPay checkout onFail: " + errorMsg);

                        progressDialog.dismiss();

                        if (payCallBack != null) {
                            payCallBack.onFail(errorMsg);
                        }
                    }
                });
    }

    private static void webPay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        // The preferred domain is used when it is set, otherwise the spare one. With neither set,
        // the caller gets onFail and no page opens.
        String spareDomain = DomainHelper.getDomain(activity, "efunPayPreferredUrl");
        if (TextUtils.isEmpty(spareDomain)) {
            spareDomain = DomainHelper.getDomain(activity, "efunPaySpareUrl");
        }

        if (TextUtils.isEmpty(spareDomain)) {
            LogUtil.e(TAG, "webPay: domain is empty!!!");
            if (payCallBack != null) {
                payCallBack.onFail("pay domain is empty!");
            }
            return;
        }

        // Query parameters for the payment list page. vh is empty in landscape and "v" in
        // portrait, and time is the current epoch milliseconds.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("gameCode", ConfigUtil.getGameCode(activity));
        paramsMap.put("serverCode", payEntity.getServerCode());
        paramsMap.put("creditId", payEntity.getRoleId());
        paramsMap.put("userId", payEntity.getUserId());
        paramsMap.put("payFrom", "efun");
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("language", ConfigUtil.getSdkLanguage(activity));
        paramsMap.put("vh", ScreenUtil.isLandscape(activity) ? "" : "v");
        paramsMap.put("appPlatFrom", ConfigUtil.getAppPlatform(activity));

        paramsMap.put("remark", payEntity.getRemark());
        paramsMap.put("efunLevel", payEntity.getLevel());
        paramsMap.put("efunRole", payEntity.getRoleName());
        paramsMap.put("roleId", payEntity.getRoleId());

        paramsMap.put("payType", "mobile");
        paramsMap.put("simOperator", NetworkUtil.getSimOperator(activity));
        paramsMap.put("DCLversionCode", "MA3.0");
        paramsMap.put("levelType", "1");
        paramsMap.put("packageName", PackageUtil.getPackageName(activity));
        paramsMap.put("versionCode", PackageUtil.getVersionCode(activity));
        paramsMap.put("versionName", PackageUtil.getVersionName(activity));


        // signature: selected params in fixed order followed by the salt
        StringBuilder md5String = new StringBuilder();
        // StringBuilder.append writes "null" for a missing map value, so an absent field still
        // takes part in the signature as that text.
        md5String.append(paramsMap.get("gameCode"));
        md5String.append(paramsMap.get("serverCode"));
        md5String.append(paramsMap.get("efunRole"));
        md5String.append(paramsMap.get("efunLevel"));
        md5String.append(paramsMap.get("creditId"));
        md5String.append(paramsMap.get("userId"));
        md5String.append(paramsMap.get("payFrom"));
        md5String.append(paramsMap.get("time"));
        md5String.append("YOUR_PAY_SIGN_SALT");

        // md5Str is the MD5 of that concatenation. For example, gameCode "g", serverCode "s", role
        // "r", level "5", creditId "c", userId "u", payFrom "efun" and time "1700" hash
        // "gsr5cuefun1700" followed by the salt.
        paramsMap.put("md5Str", StringUtil.getMD5(md5String.toString()));

        // The page name is appended with no separator, so the domain must already end with a slash
        // for the path to be valid. How the values are encoded is decided by
        // StringUtil.map2String.
        String payUrl = spareDomain + "payForward_toPayList.shtml" + "?" + StringUtil.map2String(paramsMap);

        LogUtil.i(TAG, "webPay: " + payUrl);

        // The callback is handed on to WebPayActivity, which calls onFinish when its screen is
        // destroyed.
        WebPayActivity.pay(activity, payUrl, payCallBack);
    }

    /**
     * Fetches the channel menu for this product and user, then either opens PurchaseUnionActivity
     * or calls callback.onNext(mainChannel) directly. The direct fallback covers a null result, a
     * code other than "e1000", null data, data that is not satisfied, and a failed request. In
     * every case the progress dialog is dismissed first.
     */
    private static void purchaseUnion(final Activity activity, final String mainChannel, final String subChannel,
                                      final String customProductId, final String payMoney, final String payCurrency, final String remark,
                                      final UserRoleBean userRoleBean, final PurchaseNextCallback callback) {

        LogUtil.i(TAG, "purchaseUnion: Called!");

        // Only the fields that the menu request needs are taken from the bean; the whole bean
        // still goes to PurchaseUnionActivity.
        final String userId = userRoleBean.getUserId();
        final String loginSign = userRoleBean.getLoginSign();
        final String loginTime = userRoleBean.getLoginTime();
        String serverId = userRoleBean.getServerCode();
        String roleId = userRoleBean.getRoleId();
        final String roleLev = userRoleBean.getRoleLevel();

        final EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(activity);
        progressDialog.setText(TwPayHelper.getString(activity, "e_tw_pay_progress_msg"));
        progressDialog.show();

        PurchaseHelper.getChannelMenus(activity, mainChannel, subChannel, customProductId, userId, loginSign, loginTime, serverId, roleId, roleLev,
                new PurchaseHelper.Callback() {
                    @Override
                    public void onSuccess(ChannelMenusResult channelMenusResult) {

                        progressDialog.dismiss();

                        if (channelMenusResult == null) {
                            LogUtil.d("purchaseUnion channelMenusResult == null");
                            callback.onNext(mainChannel);
                            return;
                        }
                        String code = channelMenusResult.getCode();
                        String message = channelMenusResult.getMessage();

                        if ("e1000".equals(code)) {
                            ChannelMenusResult.ChannelData data = channelMenusResult.getData();

                            if (data == null) {
                                LogUtil.d("purchaseUnion data == null");
                                callback.onNext(mainChannel);
                            } else {
                                if (data.isSatisfied()) {
                                    PurchaseUnionBean purchaseUnionBean = new PurchaseUnionBean();
                                    purchaseUnionBean.setMainChannel(mainChannel);
                                    purchaseUnionBean.setSubChannel(subChannel);
                                    purchaseUnionBean.setProductId(customProductId);
                                    purchaseUnionBean.setPayMoney(payMoney);
                                    purchaseUnionBean.setPayCurrency(payCurrency);
                                    purchaseUnionBean.setRemark(remark);

                                    purchaseUnionBean.setUserRoleBean(userRoleBean);
                                    purchaseUnionBean.setPurchaseNextCallback(callback);

                                    purchaseUnionBean.setChannelBeanList(data.getInfoList());
                                    // The request, including the callback, is posted as a sticky
                                    // event so that PurchaseUnionActivity can still receive it
                                    // after it starts. This method then returns without calling
                                    // the callback itself.
                                    EventBus.getDefault().postSticky(purchaseUnionBean);
                                    Intent intent = new Intent(activity, PurchaseUnionActivity.class);
                                    activity.startActivity(intent);
                                    return;
                                } else {
                                    LogUtil.d("purchaseUnion isOpen is false");
                                    callback.onNext(mainChannel);
                                }
                            }
                        } else {
                            LogUtil.d("purchaseUnion onSuccess: " + message);
                            callback.onNext(mainChannel);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        progressDialog.dismiss();
                        LogUtil.d("purchaseUnion onFailed: " + msg);
                        callback.onNext(mainChannel);
                    }
                });
    }


}
