/*
 * Describes an in-app comment prompt: alert title and message, a URL, two buttons each with a name
 * and a link, a level and a condition string, a show-times limit and nested page layout settings.
 * Every member is a plain getter or setter with no validation, and the nested PageConBean holds
 * the sizing ratios, background alpha and button images for that page.
 */
package com.dalvevo.common.manage.bean;

/**
 * 应用评论 bean
 */
public class AppComment {

    private String alertTitle;
    private String alertMessage;
    private String url;
    /**
     * Names of the two buttons; btn1Url and btn2Url hold the matching link for each.
     */
    private String btn1Nam;
    private String btn2Nam;
    private PageConBean pageCon;
    /**
     * Level and condition are stored as strings; no comparison or parsing happens in this bean.
     */
    private String level;
    private String condition;
    private String btn1Url;
    private String btn2Url;
    /**
     * Defaults to -1 rather than 0, so an unset limit stays distinct from a limit of zero.
     */
    private int showTimesLimit = -1;

    public int getShowTimesLimit() {
        return showTimesLimit;
    }

    public void setShowTimesLimit(int showTimesLimit) {
        this.showTimesLimit = showTimesLimit;
    }

    public String getBtn1Url() {
        return btn1Url;
    }

    public void setBtn1Url(String btn1Url) {
        this.btn1Url = btn1Url;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getBtn2Url() {
        return btn2Url;
    }

    public void setBtn2Url(String btn2Url) {
        this.btn2Url = btn2Url;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public PageConBean getPageCon() {
        return pageCon;
    }

    public void setPageCon(PageConBean pageCon) {
        this.pageCon = pageCon;
    }

    public String getBtn2Nam() {
        return btn2Nam;
    }

    public void setBtn2Nam(String btn2Nam) {
        this.btn2Nam = btn2Nam;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getBtn1Nam() {
        return btn1Nam;
    }

    public void setBtn1Nam(String btn1Nam) {
        this.btn1Nam = btn1Nam;
    }

    /**
     * Page appearance block; the alpha is kept as a string, while the two ratios are doubles.
     */
    public static class PageConBean {
        private String pageBackgroundAlpha;
        /**
         * Both ratios read 0.0 when unset, so code using them as scale factors or divisors has to
         * treat zero as missing.
         */
        private double pageWidthHeightRatio;
        private double screenWidthRatio;
        /**
         * Addresses for the close and back button images, stored exactly as given.
         */
        private String closeButtonUrl;
        private String backButtonUrl;

        public String getPageBackgroundAlpha() {
            return pageBackgroundAlpha;
        }

        public void setPageBackgroundAlpha(String pageBackgroundAlpha) {
            this.pageBackgroundAlpha = pageBackgroundAlpha;
        }

        public double getScreenWidthRatio() {
            return screenWidthRatio;
        }

        public void setScreenWidthRatio(double screenWidthRatio) {
            this.screenWidthRatio = screenWidthRatio;
        }

        public String getBackButtonUrl() {
            return backButtonUrl;
        }

        public void setBackButtonUrl(String backButtonUrl) {
            this.backButtonUrl = backButtonUrl;
        }

        public double getPageWidthHeightRatio() {
            return pageWidthHeightRatio;
        }

        public void setPageWidthHeightRatio(double pageWidthHeightRatio) {
            this.pageWidthHeightRatio = pageWidthHeightRatio;
        }

        public String getCloseButtonUrl() {
            return closeButtonUrl;
        }

        public void setCloseButtonUrl(String closeButtonUrl) {
            this.closeButtonUrl = closeButtonUrl;
        }
    }
}
