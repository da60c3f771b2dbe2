/*
 * Parsed share-sheet config: a page block with background, text color, title and message, then one
 * block per share target. Each target block carries only the fields that target uses. All have an
 * icon and label, plus some of image URL, link, id, title and content. A target missing from the
 * config leaves its getter null. The WeChat timeline block reuses the friend block's fields by
 * extending it.
 */
package com.dalvevo.common.manage.bean;

/**
 * "multishare" config: the share sheet's look and one entry per share service.
 */
public class MultiShare {

    private PageBean page;
    private FacebookBean facebook;
    private TwitterBean twitter;
    private LineBean line;
    private KakaoBean kakao;
    private WechatFriendBean wechatFriend;
    /**
     * Typed as a subclass of the friend bean, so code written for the friend entry also accepts
     * this one.
     */
    private WechatTimeLineBean wechatTimeLine;

    public PageBean getPage() {
        return page;
    }

    public FacebookBean getFacebook() {
        return facebook;
    }

    public TwitterBean getTwitter() {
        return twitter;
    }

    public LineBean getLine() {
        return line;
    }

    public KakaoBean getKakao() {
        return kakao;
    }

    public WechatFriendBean getWechatFriend() {
        return wechatFriend;
    }

    public WechatTimeLineBean getWechatTimeLine() {
        return wechatTimeLine;
    }

    /**
     * Key names as the config spells them.
     */
    public static class PageBean {
        /**
         * Renaming this field or massage would stop it matching the config key it is read from.
         */
        private String backgroud;
        /**
         * Colors are kept as strings; no format is checked here.
         */
        private String textColor;
        private String title;
        private String massage;

        public String getBackgroud() {
            return backgroud;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTitle() {
            return title;
        }

        public String getMassage() {
            return massage;
        }
    }

    public static class FacebookBean {
        private String icon;
        private String label;
        /**
         * Facebook carries an image URL and link but no text content.
         */
        private String imageUrl;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }
    }

    public static class TwitterBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String link;
        /**
         * Twitter adds content to Facebook's four fields.
         */
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Line has an image URL and content but no link.
     */
    public static class LineBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Kakao has no image URL or link; it carries an id, title and content instead.
     */
    public static class KakaoBean {
        private String icon;
        private String label;
        private String id;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * WeChat friend carries image URL, link, title and content, six fields in all, the most of any
     * target block.
     */
    public static class WechatFriendBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String link;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /** The same fields as the friend share. */
    public static class WechatTimeLineBean extends WechatFriendBean {
    }
}
