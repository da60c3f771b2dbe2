/*
 * Forwards billing requests from an attached view to PayModel and hands the results back to that
 * view. sendStone and createOrder each tag their request with a fixed key. They check that the
 * view is still attached both before sending and when the answer arrives. Then they either
 * deserialize the response into a bean for the view's result method or pass the raw data to its
 * error method. changeOrderStatus sends its request but only logs the answer.
 */
package com.dalvevo.common.pay;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.BillingContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class BillingPresenter extends BasePresenter<BillingContract.View> implements BillingContract.Presenter {

    private static String TAG = BillingPresenter.class.getSimpleName();

    @Override
    public void sendStone(String url, Map<String, String> params, String partyRoleId, String serverCode) {
        // Returning here keeps mView.context() from being called on a detached view; no request is
        // sent and the view gets no callback.
        if (isViewDetachView()) {
            return;
        }
        PayModel.sendStone(mView.context(), 154, url, params, partyRoleId, serverCode, new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // The view can detach while the request is in flight, so attachment is checked
                // again before mView is touched.
                if(isViewDetachView()){
                    return;
                }
                // Only an answer carrying the key 154 that was sent is handled. Code 1000 is
                // parsed into SendStoneResponse; any other code passes the raw data string to
                // sendStoneError.
                if( 154 == key) {
                    if (code == 1000) {
                        SendStoneResponse response = GsonUtil.fromJson(data, SendStoneResponse.class);
                        mView.sendStoneResult(response);
                    } else {
                        mView.sendStoneError(data);
                    }
                }
            }
        });
    }

    @Override
    public void createOrder(String url, Map<String, String> params, String partyRoleId, String serverCode, String channelPlayerId, String vipLevel, String remark, String roleName) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.createOrder(mView.context(), 197, url, params, partyRoleId, serverCode, channelPlayerId, vipLevel, remark, roleName, new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if(isViewDetachView()){
                    return;
                }
                // Same dispatch as in sendStone: the key must match 197, code 1000 is parsed into
                // the order bean, and anything else goes to createOrderError unparsed.
                if( 197 == key) {
                    if (code == 1000) {
                        EfunOrder orderInfo = GsonUtil.fromJson(data, EfunOrder.class);
                        mView.createOrderResult(orderInfo);
                    } else {
                        mView.createOrderError(data);
                    }
                }
            }
        });
    }

    @Override
    public void changeOrderStatus(Map<String,String> params) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.changeOrderStatus(mView.context(), 197, params, new ModelCallback() {
            @Override
            public void onModelResult(int key, int code, String data) {
                // The answer is only logged; the view is never told the outcome and there is no
                // attachment check in this callback.
                LogUtil.d(TAG, "tag: " + key);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
            }
        });
    }
}
