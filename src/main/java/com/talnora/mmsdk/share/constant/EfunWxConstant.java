/*
 * Holds the EfunWxShareType enum naming the three Wx share targets.
 */
package com.talnora.mmsdk.share.constant;

/**
 * 功能：公共常量类
 * 此类中包含Wx分享中常用的一些常量，属公共使用常量类
 */
public class EfunWxConstant {

    /***微信分享类型***/
    public enum EfunWxShareType {
        WxFriend, WxFriendCircle, WxFavorite
    }
}
