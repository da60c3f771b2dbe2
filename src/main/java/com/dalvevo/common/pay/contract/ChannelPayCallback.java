/*
 * Callback receiving string results for order creation and stone sending.
 */
package com.dalvevo.common.pay.contract;

public interface ChannelPayCallback {
    void createOrderResult(String result);

    void sendStoneResult(String result);
}
