package com.dalvevo.channel.api;

import com.dalvevo.channel.bean.PayParams;

import java.util.Map;

/**
 * <p>Description: 支付接口</p>
 *
 */
public interface IPay {

    /**
     * 支付接口实现方式 设置为同步接口
     */
    void pay(PayParams data);


    /**
     * 获取创单请求参数(无前置创单的渠道不需要实现)
     * @param params 参数
     * @return 生成的map
     */
    Map<String, String> getCreateOrderParams(PayParams params);


    /**
     * 获取发送充值币参数(无前置创单的渠道不需要实现)
     * @param params 参数
     * @return 生成的map
     */
    Map<String, String> getSendStoneParams(PayParams params);
}
