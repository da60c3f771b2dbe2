package com.dalvevo.third.bean;

/**
 * Result of a WeChat payment; WeChat reports success without details.
 */
public class WechatPayResult {
}
