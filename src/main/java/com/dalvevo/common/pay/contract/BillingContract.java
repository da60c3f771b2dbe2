/*
 * Pairs a Presenter that creates orders, changes order status and sends stone with a
 * BaseView-based View that receives the outcomes. Order creation reports through createOrderResult
 * or createOrderError, and sending through sendStoneResult or sendStoneError. changeOrderStatus
 * has no matching View method.
 */
package com.dalvevo.common.pay.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;

import java.util.Map;

public interface BillingContract {

    interface Presenter {

        void changeOrderStatus(Map<String, String> params);

        void createOrder(
                String eventId, Map<String, String> extraParams, String channelId,
                String channelName, String selectedBrand, String productName, String type, String country);

        void sendStone(String via, Map<String, String> order, String extendMsg, String fromCountry);
    }

    interface View extends BaseView {

        void createOrderResult(EfunOrder order);

        void createOrderError(String errorMsg);

        void sendStoneResult(SendStoneResponse response);

        void sendStoneError(String errorMsg);
    }
}
