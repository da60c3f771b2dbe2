/*
 * Holds one share request: a target EsdkShareType, an optional link, title, text, image URL and
 * bitmaps, and a result callback, with no setters. Entities are built only through the static
 * factories, and each factory fixes the type and fills just the slots its channel uses, leaving
 * the rest null. ShareTemplate.share reads the type to pick a handler and wraps getCallback so
 * results reach the caller. The slots are generic, so their meaning varies by factory: for
 * example, the title slot carries the channel id for CHANNEL shares.
 */
package com.dalvevo.template.share.contract;

import android.graphics.Bitmap;

import com.dalvevo.util.GsonUtil;

public class EsdkShareEntity {
    /**
     * Every factory sets this to a fixed constant, so it is never null. ShareTemplate compares it
     * with each handler's type.
     */
    private EsdkShareType mShareType;
    private String mShareLinkUrl;
    /**
     * The WeChat, Weibo, QQ, Kakao and VK factories use this as a title, but getChannelShare
     * stores the channel id here.
     */
    private String mShareTitle;
    /**
     * Body text: the tweet text for Twitter, the message for Line, Messenger and WhatsApp, and the
     * description or subtitle for link shares.
     */
    private String mShareContent;
    /**
     * Only the String overload of getVkImageShare sets this. Every other factory leaves it null.
     */
    private String mShareImageUrl;
    /**
     * Null for the message-only and link-only factories. Otherwise it is a one-element array, or
     * two elements for CHANNEL. An element is null when the caller passed a null bitmap.
     */
    private Bitmap[] mShareImages;
    /**
     * The caller's listener. It may be null, in which case ShareTemplate.share only logs results.
     */
    private EsdkShareCallback mCallback;

    /**
     * Private, so every entity comes from one of the static factories below.
     */
    private EsdkShareEntity(EsdkShareType shareType, String shareLinkUrl, String shareTitle, String shareContent, String imageUrl, Bitmap[] images, EsdkShareCallback callback) {
        mShareType = shareType;
        mShareLinkUrl = shareLinkUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImageUrl = imageUrl;
        mShareImages = images;
        mCallback = callback;
    }


    /********************************Facebook************************************/
    public static EsdkShareEntity getFacebookShareLink(String shareLinkUrl, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.FACEBOOK_LINK,
                shareLinkUrl, null, null, null, null, callback);
    }

    /**
     * Wraps the single bitmap in a one-element array. A null bitmap gives {null}, not a null
     * array.
     */
    public static EsdkShareEntity getFacebookShareImage(Bitmap shareImage, EsdkShareCallback callback) {
        return getFacebookShareImage(new Bitmap[] {shareImage}, callback);
    }

    public static EsdkShareEntity getFacebookShareImage(Bitmap[] shareImages, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.FACEBOOK_IMAGE,
                null, null, null, null, shareImages, callback);
    }
    /**
     * Twitter分享
     * @param shareImage 图片
     * @param shareContent 推文内容
     * @param shareLinkUrl 链接
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getTwitterShare(Bitmap shareImage, String shareContent, String shareLinkUrl, EsdkShareCallback callback) {
        // The image always goes into a one-element array, so a tweet without a picture has {null}
        // rather than null images. The link goes in the link slot and the tweet text in the
        // content slot.
        return new EsdkShareEntity(EsdkShareType.TWITTER,
                shareLinkUrl, null, shareContent, null, new Bitmap[] {shareImage}, callback);
    }

    /**
     * Channel分享
     * @param appIcon 应用图片
     * @param shareImage 大图
     * @param channelId channel defined
     * @param text 文本内容
     * @param shareLinkUrl 链接
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getChannelShare(Bitmap appIcon, Bitmap shareImage, String channelId, String text, String shareLinkUrl, EsdkShareCallback callback) {
        // The array order is fixed: index 0 is the app icon and index 1 is the large image.
        // channelId travels in the title slot and text in the content slot.
        return new EsdkShareEntity(EsdkShareType.CHANNEL,
                shareLinkUrl, channelId, text, null, new Bitmap[] {appIcon, shareImage}, callback);
    }

    /**
     * 微信分享图片
     * @param bitmap 分享图片
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getWeChatFriendImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        // Differs from getWeChatFriendLinkShare only by leaving link, title and content null. Both
        // use WECHAT_FRIEND, so the type alone does not tell the two apart.
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WECHAT_FRIEND, null, null, null,
                null, shareImages, callback);
    }

    /**
     * 微信分享链接
     * @param bitmap 分享图片
     * @param title 标题
     * @param url 链接
     * @param description 描述
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getWeChatFriendLinkShare(Bitmap bitmap, String title, String url, String description, EsdkShareCallback callback) {
        // The argument order (title, url, description) differs from the slot order: url goes to
        // the link slot, title to title, and description to content.
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WECHAT_FRIEND, url, title, description,
                null, shareImages, callback);
    }

    /**
     * 微信朋友圈分享图片
     * @param bitmap 分享图片
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getWeChatTimeLineImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        // Same shape as the friend image share, but with WECHAT_TIME_LINE as the type.
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WECHAT_TIME_LINE, null, null, null,
                null, shareImages, callback);
    }

    /**
     * 微信朋友圈分享链接
     * @param bitmap 分享图片
     * @param title 标题
     * @param url 链接
     * @param description 描述
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getWeChatTimeLineLinkShare(Bitmap bitmap, String title, String url, String description, EsdkShareCallback callback) {
        // Same mapping as getWeChatFriendLinkShare, with WECHAT_TIME_LINE as the type.
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WECHAT_TIME_LINE, url, title, description,
                null, shareImages, callback);
    }


    /********************************Line************************************/
    public static EsdkShareEntity getLineImageShare(Bitmap shareImage, EsdkShareCallback callback) {
        // Both Line factories use LINE. The image form sets no text or link, and the message form
        // below sets no images.
        Bitmap[] shareImages = {shareImage};
        return new EsdkShareEntity(EsdkShareType.LINE,
                null, null, null, null, shareImages, callback);
    }

    public static EsdkShareEntity getLineMessageShare(String shareMessage, String shareLinkUrl, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.LINE,
                shareLinkUrl, null, shareMessage, null, null, callback);
    }


    /********************************Kakao************************************/
    /**
     * KAKAO 分享链接
     * @param shareLinkUrl 分享链接
     * @param title 标题
     * @param text 描述
     * @param callback 回调
     */
    public static EsdkShareEntity getKakaoShare(String shareLinkUrl,String title, String text, EsdkShareCallback callback) {
        // Uses no image slot, only link, title and text.
        return new EsdkShareEntity(EsdkShareType.KAKAO,
                shareLinkUrl, title, text, null, null, callback);
    }

    /**
     * Vk链接分享
     * @param shareLinkUrl 分享连接
     * @param title 分享标题
     * @param text 分享副标题
     * @param shareImage 分享图片
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getVkImageShare(String shareLinkUrl, String title, String text, Bitmap shareImage, EsdkShareCallback callback) {
        // The two overloads differ only in how the picture is given. This one stores a bitmap
        // array and leaves the image URL null, and the other does the reverse. A bare null fourth
        // argument matches both, so callers need a cast to pick one.
        Bitmap[] shareImages = {shareImage};
        return new EsdkShareEntity(EsdkShareType.VK,
                shareLinkUrl, title, text, null, shareImages, callback);
    }

    /**
     * Vk链接分享
     * @param shareLinkUrl 分享连接
     * @param title 分享标题
     * @param text 分享副标题
     * @param shareImageUrl 分享图片链接
     * @param callback 回调
     * @return 分享实体
     */
    public static EsdkShareEntity getVkImageShare(String shareLinkUrl, String title, String text, String shareImageUrl, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.VK,
                shareLinkUrl, title, text, shareImageUrl, null, callback);
    }

    public static EsdkShareEntity getWeiboImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WEIBO, null, null, null, null,
                shareImages, callback);
    }

    /**
     * The Weibo and QQ link factories map title, url and description the same way as the WeChat
     * link factories. Their image forms set only the bitmap.
     */
    public static EsdkShareEntity getWeiboLinkShare(Bitmap bitmap, String title, String url, String description, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WEIBO, url, title, description, null,
                shareImages, callback);
    }

    public static EsdkShareEntity getQQImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.QQ, null, null, null, null,
                shareImages, callback);
    }

    public static EsdkShareEntity getQQLinkShare(Bitmap bitmap, String title, String url, String description, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.QQ, url, title, description, null,
                shareImages, callback);
    }
    

    public static EsdkShareEntity getMessengerImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.MESSENGER, null, null, null, null,
                shareImages, callback);
    }

    /**
     * The Messenger and WhatsApp message forms put the url in the link slot and the message in
     * content, with no images.
     */
    public static EsdkShareEntity getMessengerMessageShare(String message, String url, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.MESSENGER, url, null, message, null,
                null, callback);
    }

    public static EsdkShareEntity getWhatsAppImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.WHATSAPP, null, null, null, null,
                shareImages, callback);
    }

    public static EsdkShareEntity getWhatsAppMessageShare(String message, String url, EsdkShareCallback callback) {
        return new EsdkShareEntity(EsdkShareType.WHATSAPP, url, null, message, null,
                null, callback);
    }

    /**
     * Instagram has only an image form, so its entities never carry a link or text.
     */
    public static EsdkShareEntity getInstagramImageShare(Bitmap bitmap, EsdkShareCallback callback) {
        Bitmap[] shareImages = {bitmap};
        return new EsdkShareEntity(EsdkShareType.INSTAGRAM, null, null, null, null,
                shareImages, callback);
    }


    public EsdkShareType getShareType() {
        return mShareType;
    }

    public String getShareLinkUrl() {
        return mShareLinkUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it are visible through the
     * entity.
     */
    public Bitmap[] getShareImages() {
        return mShareImages;
    }

    public EsdkShareCallback getCallback() {
        return mCallback;
    }

    /**
     * 模板id
     * @return 模板id
     */
    public String getTemplateId() {
        return "";
    }

    @Override
    public String toString() {
        // Serializes the whole entity with the shared Gson instance. ShareTemplate.share logs the
        // same JSON form.
        return GsonUtil.getGson().toJson(this);
    }
}
