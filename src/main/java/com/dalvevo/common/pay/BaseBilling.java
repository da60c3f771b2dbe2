/*
 * Abstract activity that runs one Google Play purchase: subclasses supply the PayEntity and
 * receive paySuccess or payFail. startPurchase asks the presenter to create a server order; on a
 * 1000 reply it queries existing purchases, reports or consumes any leftover one for the same
 * product, and otherwise launches billing. Each unacknowledged purchased item for the product is
 * reported to the server through sendStone, and on a 1000 or 1015 reply it is tracked, then
 * consumed before paySuccess. mEfunOrder and mPurchase carry state between these asynchronous
 * steps, which rely on onCreate having set up BillingProxy and attached the presenter.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.BillingContract;
import com.dalvevo.common.track.EsdkEventTrack;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBilling extends BaseActivity implements BillingContract.View {

    private static final String TAG = BaseBilling.class.getSimpleName();

    /**
     * Attached in onCreate and detached in onDestroy; its results come back through
     * createOrderResult, createOrderError, sendStoneResult and sendStoneError.
     */
    private BillingPresenter mPayPresenter = new BillingPresenter();

    /**
     * Built in onCreate, so showLoading and hideLoading must not run before it.
     */
    private ProgressBar mProgressBar;

    /**
     * The purchase last sent to the server; sendStoneResult reads it for the price fallback, the
     * purchase tracking and the consume step.
     */
    private Purchase mPurchase;

    /**
     * Relative paths handed to the presenter, one for creating an order and one for reporting a
     * finished purchase.
     */
    static final String CREATE_ORDER_METHOD = "paysystem/google/createOrder.shtml";
    static final String SEND_STONE_METHOD = "paysystem/google/callback.shtml";

    /**
     * Compared with the billing fail message to choose between the cancelled and the failed status
     * text.
     */
    protected static final String USER_CANCELED = "USER_CANCELED";

    /**
     * Set only after a successful order reply; sendStone sends an empty order id while it is still
     * null.
     */
    private EfunOrder mEfunOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate: Called!");
        // The whole screen is one FrameLayout holding a centered spinner that starts hidden.
        FrameLayout mLayout = new FrameLayout(this);
        setContentView(mLayout);
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mLayout.addView(mProgressBar, layoutParams);
        LogUtil.i(TAG, "onCreate: init !");
        // BillingProxy is set up here and released in onDestroy; startPurchase relies on this and
        // on attachView having run.
        BillingProxy.init(this);
        mPayPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In this class the spinner shows only while the activity is resumed and is hidden again
        // in onPause.
        showLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: Called!");
        // Ends the billing connection opened in onCreate and detaches the presenter, undoing the
        // setup in onCreate.
        BillingProxy.endConnection(this);
        mPayPresenter.detachView();
    }

    /**
     * Entry point for subclasses. An entity without a product id fails at once with Empty Param
     * Error and sends no request.
     */
    protected void startPurchase() {
        PayEntity payEntity = getPayEntity();
        if (payEntity == null || TextUtils.isEmpty(payEntity.getProductId())) {
            LogUtil.w(TAG, "Billing Entity is null or key param is empty!");
            LogUtil.e(TAG, "Billing Entity is null or key param is empty!");
            payFail("Empty Param Error");
            return;
        }
        // Checkout is tracked before the order request, so it is recorded even if order creation
        // then fails.
        EsdkEventTrack.initiatedCheckout(this, payEntity.getProductId(), payEntity.getCurrency());
        // 创建订单
        Map<String, String> params = new HashMap<>();
        // Fixed channel values plus server and role names go into the form map; user, server code,
        // role, level, remark and product go to the presenter as separate arguments.
        params.put("payFrom", "efun");
        params.put("flag", "googleplay");
        params.put("payType", "SDK");
        params.put("serverName", payEntity.getServerName());
        params.put("roleName", payEntity.getRoleName());
        mPayPresenter.createOrder(
                CREATE_ORDER_METHOD,
                params,
                payEntity.getUserId(),
                payEntity.getServerCode(),
                payEntity.getRoleId(),
                payEntity.getLevel(),
                payEntity.getRemark(),
                payEntity.getProductId()
        );
    }

    @Override
    public void createOrderError(String message) {
        LogUtil.e(TAG, "createOrderError: " + message);
        payFail(message);
    }

    @Override
    public void createOrderResult(EfunOrder efunOrder) {
        if (efunOrder == null) {
            LogUtil.e(TAG, "createOrderResult: EfunOrder is null");
            payFail("create orderId error");
            return;
        }
        // The order counts only when the code is 1000 and the data carries a non-empty order id;
        // any other reply fails with the server message.
        if ("1000".equals(efunOrder.getCode())
                && efunOrder.getData() != null
                && !TextUtils.isEmpty(efunOrder.getData().getEfunOrderId())) {
            // Kept for sendStone and for the status report when billing fails in launchPurChase.
            mEfunOrder = efunOrder;
            // Existing purchases are checked first, so a leftover item for this product is dealt
            // with before a new purchase is launched.
            BillingProxy.queryPurchases(this, new com.dalvevo.third.BillingContract.PurchaseCallback() {
                @Override
                public void result(List<Purchase> purList) {
                    LogUtil.i(TAG, "queryPurchases result: Called!");
                    if (purList == null || purList.isEmpty()) {
                        launchPurChase();
                    } else {
                        handleHistoryPurchase(purList);
                    }
                }

                @Override
                public void fail(String code, String message) {
                    LogUtil.w(TAG, "queryPurchases fail: " + code);
                    LogUtil.w(TAG, "queryPurchases fail: " + message);
                    // Falls back to the code when the message is empty; code 5 with no message
                    // gives Error Code : 5.
                    payFail(!TextUtils.isEmpty(message) ? message : "Error Code : " + code);
                }
            });
        } else {
            LogUtil.w(TAG, "createOrderResult: " + efunOrder.getMessage());
            payFail(efunOrder.getMessage());
        }
    }

    /**
     * Walks only purchased items (state 1). An unacknowledged item for the current product goes to
     * sendStone; an acknowledged one is consumed and billing launches after the consume result,
     * ending the loop. Acknowledged items for other products that have an order id are consumed
     * without waiting.
     */
    private void handleHistoryPurchase(List<Purchase> purList) {
        LogUtil.i(TAG, "handleHistoryPurchase: Called!");
        boolean launchPurchase = true;
        for (Purchase pur : purList) {
            // 1: purchased
            if (pur.getPurchaseState() != 1) {
                continue;
            }
            if (!pur.isAcknowledged()) {
                if (pur.getSku().equals(getPayEntity().getProductId())) {
                    launchPurchase = false;
                    sendStone(pur);
                }
            } else {
                if (pur.getSku().equals(getPayEntity().getProductId())) {
                    launchPurchase = false;
                    BillingProxy.consume(this, pur, new com.dalvevo.third.BillingContract.ConsumeCallback() {
                        @Override
                        public void result(String token) {
                            launchPurChase();
                        }
                    });
                    // Stops the scan so only one consume-then-launch chain starts; items after it
                    // are left alone.
                    break;
                } else {
                    if (!TextUtils.isEmpty(pur.getOrderId())) {
                        BillingProxy.consume(this, pur, null);
                    }
                }
            }
        }
        // Launches only if no item matched the product; for example, a list holding just an
        // unacknowledged item for another product leaves the flag true, so billing starts.
        if (launchPurchase) {
            launchPurChase();
        }
    }

    /**
     * Stores the purchase for sendStoneResult, then sends its token, sku and prices to the server
     * together with the order and role data.
     */
    private void sendStone(Purchase pur) {
        LogUtil.i(TAG, "sendStone: Called!");
        mPurchase = pur;
        LogUtil.debugJson(TAG, pur.getOriginalJson());
        if (pur.getSkuDetail() != null) {
            LogUtil.debugJson(TAG, pur.getSkuDetail().getOriginalJson());
        } else {
            LogUtil.w(TAG, "sendStone: purchase.getSkuDetail() is null");
        }
        LogUtil.d(TAG, "sendStone: " + pur.getOriginalJson());
        PayEntity payEntity = getPayEntity();
        Map<String, String> params = new HashMap<>();
        params.put("efunOrderId", mEfunOrder == null ? "" : mEfunOrder.getData().getEfunOrderId());
        params.put("purchaseToken", pur.getPurchaseToken());
        params.put("productId", pur.getSku());
        params.put("payFrom", "efun");
        params.put("payFlag", "googleplay");
        params.put("payType", "SDK");
        params.put("efunLevel", payEntity.getLevel());
        params.put("remark", payEntity.getRemark());
        params.put("roleId", payEntity.getRoleId());
        params.put("price", pur.getPrice());
        // Price amount is sent in micros, so a price of 1.99 goes out as 1990000.
        params.put("priceAmount", pur.getPriceAmountMicros() + "");
        params.put("currencyCode", pur.getPriceCurrencyCode());
        mPayPresenter.sendStone(
                SEND_STONE_METHOD,
                params,
                payEntity.getUserId(),
                payEntity.getServerCode()
        );
    }

    private void launchPurChase() {
        LogUtil.i(TAG, "launchPurChase: Called!");
        // The product id goes in as is, while the user id and role id are passed as MD5 hashes;
        // results go to handlePurchase.
        BillingProxy.launchBilling(this,
                getPayEntity().getProductId(),
                StringUtil.getMD5(getPayEntity().getUserId()),
                StringUtil.getMD5(getPayEntity().getRoleId()),
                new com.dalvevo.third.BillingContract.PurchaseCallback() {
                    @Override
                    public void result(List<Purchase> purList) {
                        handlePurchase(purList);
                    }

                    @Override
                    public void fail(String code, String message) {
                        LogUtil.w(TAG, "launchBilling fail: " + code);
                        LogUtil.w(TAG, "launchBilling fail: " + message);
                        // The status update is sent only when an order exists; the status text
                        // depends on whether the message equals USER_CANCELED and is URL-encoded
                        // as UTF-8.
                        if (mEfunOrder != null) {
                            try {
                                String payStatus = USER_CANCELED.equals(message) ? "取消支付" : "支付失敗";
                                Map<String, String> params = new HashMap<>();
                                params.put("flag", "googleplay");
                                params.put("efunOrderId", mEfunOrder.getData().getEfunOrderId());
                                params.put("token", mEfunOrder.getData().getToken());
                                params.put("payStatus", URLEncoder.encode(payStatus, "UTF-8"));
                                params.put("resultCode", code);
                                mPayPresenter.changeOrderStatus(params);
                            } catch (Exception e) {
                                // A failed status update is only logged; payFail below still runs.
                                LogUtil.e(TAG, "changeOrderStatus fail", e);
                            }
                        }
                        payFail(!TextUtils.isEmpty(message) ? message : "Error Code : " + code);
                    }
                });
    }

    /**
     * Unlike handleHistoryPurchase, acknowledged purchased items are consumed for any product
     * without relaunching billing, and only unacknowledged items for the current product go to
     * sendStone.
     */
    private void handlePurchase(List<Purchase> purList) {
        LogUtil.i(TAG, "handlePurchase: Called!");
        for (Purchase pur : purList) {
            // 1: purchased
            if (pur.getPurchaseState() != 1) {
                continue;
            }
            if (pur.isAcknowledged()) {
                BillingProxy.consume(this, pur, null);
            } else {
                if (pur.getSku().equals(getPayEntity().getProductId())) {
                    sendStone(pur);
                }
            }
        }
    }

    @Override
    public void sendStoneError(String message) {
        LogUtil.i(TAG, "sendStoneError: " + message);
        payFail(message);
    }

    @Override
    public void sendStoneResult(SendStoneResponse response) {
        LogUtil.i(TAG, "sendStoneResult: Called!");
        if (response == null) {
            payFail("Send Stone Response is Null");
            return;
        }
        // Both 1000 and 1015 count as success; any other code fails with the server message.
        if (!"1000".equals(response.getCode()) && !"1015".equals(response.getCode())) {
            payFail(response.getMessage());
        } else {
            // Tracking has its own try, so a tracking error cannot stop the consume step below.
            try {
                SendStoneResponse.DataBean dataBean = response.getData();
                String price = null;
                String currency = null;
                // The server price and currency are used first; if either is empty, the server usd
                // value is used with USD.
                if (dataBean != null) {
                    price = response.getData().getPrice();
                    currency = response.getData().getCurrency();
                    if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                        price = response.getData().getUsd();
                        currency = "USD";
                    }
                }
                // Last fallback converts the stored purchase's micros, so 4990000 becomes 4.99 in
                // the purchase's own currency.
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                    try {
                        double priceDouble = Double.parseDouble(mPurchase.getPriceAmountMicros());
                        price = (priceDouble / 1000000) + "";
                        currency = mPurchase.getPriceCurrencyCode();
                    } catch (Exception e) {
                        LogUtil.w(TAG, "sendStoneResult: " + e.getMessage());
                    }
                }
                // Purchase tracking is skipped when no complete price and currency pair was found.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                    EsdkEventTrack.purchase(this, mPurchase.getSku(), price, currency);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "sendStone: track purchase", e);
            }

            // Consumes only when the stored purchase matches the current product, and paySuccess
            // waits for the consume result; when it does not match, this method calls neither
            // paySuccess nor payFail.
            if (mPurchase != null && mPurchase.getSku().equals(getPayEntity().getProductId())) {
                BillingProxy.consume(this, mPurchase, new com.dalvevo.third.BillingContract.ConsumeCallback() {
                    @Override
                    public void result(String token) {
                        paySuccess();
                    }
                });
            }
        }
    }

    @Override
    public void toast(CharSequence message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        // Always returns true after hiding the spinner.
        return true;
    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * Called once the server has accepted the purchase and it has been consumed.
     */
    protected abstract void paySuccess();

    /**
     * Receives the failure text from each error path above, including server messages that may be
     * empty.
     */
    protected abstract void payFail(String message);

    /**
     * Read again at each step of the flow, so each step uses whatever entity it returns at that
     * moment.
     */
    protected abstract PayEntity getPayEntity();

}
