/*
 * Routes in-app purchases and related store calls for the configured region. A single shared
 * instance picks an IPayFactory by the region from ConfigUtil, keeps the IPay it yields in mPay
 * and sends pay requests through it. query and consume go straight to GooglePurChase, and SKU
 * lookups go to HmsProxy or BillingProxy depending on type. pay, query and consume first need a
 * stored login with a user id and a stored role with a server code and role id, and they report a
 * missing one through the caller's callback.
 */
package com.dalvevo.template.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.pay.GooglePurChase;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSkuDetail;
import com.dalvevo.template.pay.factory.AePayFactory;
import com.dalvevo.template.pay.factory.CnPayFactory;
import com.dalvevo.template.pay.factory.DefaultPayFactory;
import com.dalvevo.template.pay.factory.JpPayFactory;
import com.dalvevo.template.pay.factory.KrPayFactory;
import com.dalvevo.template.pay.factory.TwPayFactory;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PayTemplate {

    private String TAG = PayTemplate.class.getSimpleName();
    /**
     * Created on the first getInstance call and then reused, so mPay persists across calls.
     */
    private static PayTemplate mPayTemplate;
    /**
     * Region provider chosen by create; set by init, or lazily by pay, which does not run init on
     * it.
     */
    private IPay mPay;

    private PayTemplate() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PayTemplate getInstance() {
        if (mPayTemplate == null) {
            mPayTemplate = new PayTemplate();
        }
        return mPayTemplate;
    }

    /**
     * Checks TW or QTW, then the AE region set, then KR or COC, then CN, then JP or QJP. Logging
     * each entrance version touches that region's entrance class. If that class cannot be loaded,
     * the NoClassDefFoundError is caught here and the default factory is used.
     */
    private IPayFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwPayFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AePayFactory();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrPayFactory();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnPayFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)){
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                return new JpPayFactory();
            }
        } catch (NoClassDefFoundError error) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + error.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        // Reached for a region that matches no branch and after either caught throwable, so create
        // never returns null.
        return new DefaultPayFactory();
    }

    /**
     * Builds the factory for the current region, stores its IPay in mPay and initialises it with
     * the activity. Calling init again replaces mPay with a newly created provider.
     */
    public void init(final Activity activity) {
        IPayFactory factory = create(activity);
        mPay = factory.getPay();
        mPay.init(activity);
    }

    /**
     * Checks that login and role data exist, then fills a PayEntity from the request, the stored
     * login and the stored role, and hands it to mPay. Every outcome, including a validation
     * failure, goes through callBack, so the caller's callback and the APM event see them alike.
     */
    public void pay(final Activity activity, final EsdkPayEntity entity) {
        LogUtil.i(TAG, "pay: Called!");

        // Forwards to the callback held by the request and records the matching APM event. When
        // the request has no callback, neither happens and the outcome is only logged.
        final EsdkPurchase.PayCallback callBack = new EsdkPurchase.PayCallback() {
            @Override
            public void onFinish() {
                LogUtil.i(TAG, "pay->onFinish: Called!");
                if (entity.getCallBack() != null) {
                    entity.getCallBack().onFinish();
                    // APM埋点
                    EApm.Sdk.payFinish(activity, entity);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "pay->onFail: " + message);
                if (entity.getCallBack() != null) {
                    entity.getCallBack().onFail(message);
                    // APM埋点
                    EApm.Sdk.payFail(activity, entity);
                }
            }
        };

        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        // A null login or an empty user id stops the purchase before any provider is touched.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            LogUtil.w(TAG, "pay: finish login step before purchase!");
            callBack.onFail("Empty UserId Error");
            return;
        }
        EsdkRoleEntity role = RoleTemplate.getInstance().getRoleInfo(activity);
        // Server code and role id are required; server name, role name and level are copied but
        // may be empty.
        if (role == null || TextUtils.isEmpty(role.getServerCode()) || TextUtils.isEmpty(role.getRoleId())) {
            LogUtil.w(TAG, "pay: finish role login step before purchase!");
            callBack.onFail("Empty Role Info Error");
            return;
        }
        // If init was never run, the provider is built here, but its init is not called.
        if (mPay == null) {
            IPayFactory factory = create(activity);
            mPay = factory.getPay();
        }
        // Type, product id and remark come from the request; user id, timestamp and sign come from
        // the login; server and role fields come from the role. Price, currency, name and
        // description come from the request again.
        PayEntity payEntity = new PayEntity();
        payEntity.setType(entity.getType());
        payEntity.setProductId(entity.getProductId());
        payEntity.setRemark(entity.getRemark());
        payEntity.setUserId(loginInfo.getUserId());
        payEntity.setTimestamp(loginInfo.getTimestamp());
        payEntity.setSign(loginInfo.getSign());
        payEntity.setServerCode(role.getServerCode());
        payEntity.setServerName(role.getServerName());
        payEntity.setRoleId(role.getRoleId());
        payEntity.setRoleName(role.getRoleName());
        payEntity.setLevel(role.getRoleLevel());

        payEntity.setPrice(entity.getPrice());
        payEntity.setCurrency(entity.getCurrency());
        payEntity.setPrice(entity.getPrice());
        payEntity.setProductName(entity.getProductName());
        payEntity.setProductDescription(entity.getProductDescription());

        LogUtil.debugObject(TAG, payEntity);

        // Adapter that carries the provider's result into the shared wrapper callback above.
        mPay.pay(activity, payEntity, new PayCallBack() {
            @Override
            public void onFinish() {
                callBack.onFinish();
            }

            @Override
            public void onFail(String message) {
                callBack.onFail(message);
            }
        });
    }

    /**
     * Lists the SKUs of existing purchases for the current user and role through
     * GooglePurChase.check. If the request has no callback, it only logs and returns; missing
     * login or role data is reported through onFail.
     */
    public void query(Activity activity, final EsdkQueryEntity entity) {
        LogUtil.i(TAG, "query: Called!");
        if (entity.getCallback() == null) {
            LogUtil.w(TAG, "query: callback is null");
            return;
        }
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            LogUtil.w(TAG, "query: finish login step before purchase!");
            entity.getCallback().onFail("Empty UserId Error");
            return;
        }
        EsdkRoleEntity role = RoleTemplate.getInstance().getRoleInfo(activity);
        if (role == null || TextUtils.isEmpty(role.getServerCode()) || TextUtils.isEmpty(role.getRoleId())) {
            LogUtil.w(TAG, "query: finish role login step before purchase!");
            entity.getCallback().onFail("Empty Role Info Error");
            return;
        }
        GooglePurChase.check(activity, entity.getType(), loginInfo.getUserId(), role.getServerCode(), role.getRoleId(), new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Purchase> data) {
                // Only SKUs are passed on, in the order received and with duplicates kept. For
                // example, two purchases whose SKU is gem_10 give [gem_10, gem_10], and a null or
                // empty list gives [].
                List<String> result = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (Purchase purchase : data) {
                        result.add(purchase.getSku());
                    }
                }
                LogUtil.i(TAG, "query->onResult: " + result.toString());
                entity.getCallback().onResult(result);
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "query->onFail: " + message);
                entity.getCallback().onFail(message);
            }
        });
    }

    /**
     * Consumes a purchase through GooglePurChase.consume after the same login and role checks as
     * pay. The wrapper skips the request's callback when it is null, so consume, unlike query,
     * still runs without one.
     */
    public void consume(Activity activity, final EsdkConsumeEntity entity) {
        LogUtil.i(TAG, "consume: Called!");
        final EsdkPurchase.ConsumeCallback callback = new EsdkPurchase.ConsumeCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "consume->onSuccess: Called!");
                if (entity.getCallback() != null) {
                    entity.getCallback().onSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "consume->onFail: " + message);
                if (entity.getCallback() != null) {
                    entity.getCallback().onFail(message);
                }
            }
        };

        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            LogUtil.w(TAG, "pay: finish login step before purchase!");
            callback.onFail("Empty UserId Error");
            return;
        }
        EsdkRoleEntity role = RoleTemplate.getInstance().getRoleInfo(activity);
        if (role == null || TextUtils.isEmpty(role.getServerCode()) || TextUtils.isEmpty(role.getRoleId())) {
            LogUtil.w(TAG, "pay: finish role login step before purchase!");
            callback.onFail("Empty Role Info Error");
            return;
        }
        // Only identity, role and product fields are filled. The purchase type is passed to
        // GooglePurChase.consume as a separate argument instead of inside the PayEntity.
        PayEntity payEntity = new PayEntity();
        payEntity.setProductId(entity.getProductId());
        payEntity.setRemark(entity.getRemark());
        payEntity.setUserId(loginInfo.getUserId());
        payEntity.setTimestamp(loginInfo.getTimestamp());
        payEntity.setSign(loginInfo.getSign());
        payEntity.setServerCode(role.getServerCode());
        payEntity.setRoleId(role.getRoleId());
        payEntity.setRoleName(role.getRoleName());
        payEntity.setLevel(role.getRoleLevel());
        GooglePurChase.consume(activity, entity.getType(), payEntity, new PurchaseCallback.ConsumeCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Fetches store product details for the requested SKUs and converts them into EsdkSkuDetail
     * lists; unlike pay, query and consume, it does not check login or role. A missing callback
     * ends the call silently, and a null or empty SKU list fails right away.
     */
    public void querySkuDetails(final Activity activity, final EsdkQuerySkuDetailEntity querySkuDetailEntity) {
        LogUtil.i(TAG, "querySkuDetails: Called!");

        if (querySkuDetailEntity.getCallback() == null) {
            LogUtil.w(TAG, "querySkuDetails: callback is null");
            return;
        }
        List<String> skus = querySkuDetailEntity.getList();
        if (skus == null || skus.isEmpty()) {
            querySkuDetailEntity.getCallback().fail("Sku list is empty!");
            return;
        }
        int type = querySkuDetailEntity.getType();
        // 6: HMS, 1: Google Billing; other types are ignored
        switch (type) {
            case 6: {
                HmsProxy.querySkuDetails(activity, skus, new HmsContract.SkuCallback() {
                    @Override
                    public void onResult(List<HmsProductInfo> list) {
                        // Icon URL, original JSON and micro amounts are not filled on this path,
                        // and the numeric price type is turned into text, e.g. 1 becomes "1".
                        ArrayList<EsdkSkuDetail> data = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (HmsProductInfo skuDetail : list) {
                                EsdkSkuDetail item = new EsdkSkuDetail();
                                item.setProductId(skuDetail.getProductId());
                                item.setTitle(skuDetail.getProductName());
                                item.setDescription(skuDetail.getProductDesc());
                                item.setPrice(skuDetail.getPrice());
                                item.setOriginalPrice(skuDetail.getOriginalLocalPrice());
                                item.setPriceCurrencyCode(skuDetail.getCurrency());
                                item.setType(skuDetail.getPriceType() + "");
                                item.setStatus(skuDetail.getStatus());
                                data.add(item);
                            }
                        }
                        // When HMS returns a null or empty list, an empty list is reported rather
                        // than a failure.
                        querySkuDetailEntity.getCallback().result(data);
                    }
                    @Override
                    public void onFailure(String message) {
                        querySkuDetailEntity.getCallback().fail(message);
                    }
                });
                break;
            }
            case 1: {
                BillingProxy.querySkuDetails(activity, skus, new BillingContract.SkuCallback() {
                    @Override
                    public void result(List<SkuDetail> list) {
                        // Billing details map field by field, including icon URL, original JSON
                        // and both micro amounts; the SKU becomes the productId.
                        ArrayList<EsdkSkuDetail> data = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (SkuDetail skuDetail : list) {
                                EsdkSkuDetail item = new EsdkSkuDetail();
                                item.setProductId(skuDetail.getSku());
                                item.setTitle(skuDetail.getTitle());
                                item.setDescription(skuDetail.getDescription());
                                item.setPrice(skuDetail.getPrice());
                                item.setOriginalPrice(skuDetail.getOriginalPrice());
                                item.setPriceCurrencyCode(skuDetail.getPriceCurrencyCode());
                                item.setIconUrl(skuDetail.getIconUrl());
                                item.setType(skuDetail.getType());
                                item.setOriginalJson(skuDetail.getOriginalJson());
                                item.setPriceAmountMicros(skuDetail.getPriceAmountMicros());
                                item.setPriceOriginalAmountMicros(skuDetail.getOriginalPriceAmountMicros());
                                data.add(item);
                            }
                        }
                        // When billing returns a null or empty list, an empty list is reported
                        // rather than a failure.
                        querySkuDetailEntity.getCallback().result(data);
                    }
                    @Override
                    public void fail(String message) {
                        querySkuDetailEntity.getCallback().fail(message);
                    }
                });
                break;
            }
        }
    }
}
