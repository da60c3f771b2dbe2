package com.dalvevo.template.share.contract;

/**
 * Keys used to match a share entity to its channel implementation.
 */
public enum EsdkShareType {
    //Facebook分享链接
    FACEBOOK_LINK,
    //Facebook分享图片
    FACEBOOK_IMAGE,
    //Twitter
    TWITTER,
    //Instagram
    INSTAGRAM,
    //WhatsApp分享
    WHATSAPP,
    //微信好友分享
    WECHAT_FRIEND,
    //微信朋友圈分享
    WECHAT_TIME_LINE,
    //Line
    LINE,
    //KaKao
    KAKAO,
    //VK分享
    VK,
    //Channel
    CHANNEL,
    //微博
    WEIBO,
    //QQ
    QQ,
    //Messenger Share
    MESSENGER
}
