package com.dalvevo.channel.bean;

import java.io.Serializable;

/**
 * <p>Description: 渠道实名认证结果
 */
public class RealNameResult implements Serializable {
}
