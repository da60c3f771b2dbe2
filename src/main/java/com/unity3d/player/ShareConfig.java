/*
 * Holds fixed string constants for WeiXin and QQ, each pair an id and a key.
 */
package com.unity3d.player;

public class ShareConfig
{
    public static final String APP_WEIXIN_ID = "789";
    public static final String APP_WEIXIN_KEY = "123";
    public static final String APP_QQ_ID = "123";
    public static final String APP_QQ_KEY = "456";
}
