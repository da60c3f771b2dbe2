/*
 * Singleton facade over the channel's pay component, which init builds from config type "2"
 * through ChannelFactory. Each call delegates to that component and logs. Before init, or when the
 * channel has no pay component, pay does nothing and both parameter getters return null.
 */
package com.dalvevo.channel;

import com.dalvevo.channel.api.IPay;
import com.dalvevo.channel.bean.PayParams;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * 支付
 */

public class ChannelPay implements IPay {

    /**
     * Null until init, or when the factory could not build the component.
     */
    private IPay payComponent;
    private static ChannelPay instance;

    // 服务器路径参数名
    public static final String PARAM_KEY_SERVER_PATH = "serverPath";

    private ChannelPay() {}

    public static ChannelPay getInstance() {
        if (instance == null) {
            instance = new ChannelPay();
        }
        return instance;
    }

    /**
     * Must run after ChannelProxy holds an activity, because the component is constructed with it;
     * ChannelProxy.initInActivityCreate calls this. Calling it again replaces the component.
     */
    public void init() {
        payComponent = (IPay) ChannelFactory.getInstance().initComponent(ChannelProxy.TYPE_PAY);
    }

    public boolean isAvailable() {
        return payComponent != null;
    }

    @Override
    public void pay(PayParams payParams) {
        if (payComponent == null) {
            return;
        }
        LogUtil.i(ChannelPay.class.getSimpleName(), "Channel pay params : " + payParams);
        payComponent.pay(payParams);
    }

    @Override
    public Map<String, String> getCreateOrderParams(PayParams payParams) {
        if (payComponent == null) {
            return null;
        }
        Map<String, String> createOrderParam = payComponent.getCreateOrderParams(payParams);
        LogUtil.i(ChannelPay.class.getSimpleName(), "Channel pay order params : " + createOrderParam);
        return createOrderParam;
    }

    @Override
    public Map<String, String> getSendStoneParams(PayParams payParams) {
        if (payComponent == null) {
            return null;
        }
        Map<String, String> result = payComponent.getSendStoneParams(payParams);
        LogUtil.i(ChannelPay.class.getSimpleName(), "Channel pay send stone params : " + result);
        return result;
    }


}
