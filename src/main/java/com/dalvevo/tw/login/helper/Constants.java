/*
 * Groups the fixed strings, integer tags and ratio arrays used across the login screens. It holds
 * no logic, only constants and nested holder classes of constants.
 */
package com.dalvevo.tw.login.helper;

public class Constants {

    /**
     * 调用侧类型
     */
    public static final String PLAT_FORM = "android";

    /**
     * 注册登录验证码用途
     */
    public static class VerifyCodePurpose {
        public static String PURPOSE_LOGIN = "LOGIN";
        public static String PURPOSE_REGISTER = "REGISTER";
        public static final String THIRD_LOGIN = "THIRD_LOGIN";
    }

    /**
     * 隐藏/显示按钮纵向比例
     */
    public static final double[] BUTTON_SHOW_HIDE = new double[]{0.0326, 0.0515, 0.639, 0.656};
    /**
     * 清除按钮比例
     */
    public static final double[] BUTTON_CLEAR = new double[]{0.0163, 0.0314, 1, 1};

    /**
     * 问号按钮比例
     */
    public static final double[] QUESTION_MARK = new double[]{0.024, 0.042, 1.365, 1.365};


    /**
     * 显示/隐藏按钮mask 显示 大图文字 和 免密时间   纵向比例
     */
    public static double[] MASK_MAIN_LAYOUT = new double[]{0.8, 0.8, 1.34, 1.34};

    /**
     * 显示/隐藏按钮mask 显示 免密时间   纵向比例
     */
    public static final double[] MASK_TIME_LEFT = new double[]{0.12, 0.04, 2.5, 3.0};

    /**
     * 显示/隐藏按钮mask 显示 按钮区域   纵向比例
     */
    public static final double[] MASK_BUTTON = new double[]{0.125, 0.36, 3.0, 0.333};


    /**
     * 行为类型
     */
    public static class BehaviorType {
        public static final String EFUN_LOGIN = "EFUN_LOGIN";
        public static final String EFUN_REGISTER = "EFUN_REGISTER";
        public static final String THIRD = "THIRD";
    }

    /**
     * Integer tags for on-screen widgets. Each of the first three groups has a base value followed
     * by LONG and SHORT variants, numbered in sequence from 1, and PROBLEM at 10 stands alone.
     */
    public static class WidgetSign {
        // 手机登录
        public static final int PHONE_LOGIN = 1;
        /**
         * The values run consecutively from 1 to 10, so a new tag needs a number outside that
         * range to stay distinct.
         */
        public static final int PHONE_LOGIN_LONG = 2;
        public static final int PHONE_LOGIN_SHORT = 3;

        // EFUN账号登录
        public static final int EFUN_LOGIN = 4;
        public static final int EFUN_LOGIN_LONG = 5;
        public static final int EFUN_LOGIN_SHORT = 6;

        // 幫助中心
        public static final int HELP_CENTER = 7;
        public static final int HELP_CENTER_LONG = 8;
        public static final int HELP_CENTER_SHORT = 9;

        // 問題回報
        public static final int PROBLEM = 10;
    }

    // 请求结果
    public class Result {

        /**
         * 激活码拦截
         */
        public static final String ACTIVATION_CLOSE = "2000";

        public static final String RETURN_SUCCESS_E = "e1000";

        /**
         * 已经绑定
         */
        public static final String ALREADY_BIND = "1010";
    }

    /**
     * These are the platform identifiers saved as the auto-login type. DataHelper compares the
     * saved type against EFUN, FB, GOOGLE, BAHA, HMS and MAC to decide on auto-login and to pick
     * icons.
     */
    public static class Platform {
        public static final String EFUN = "efun";
        public static final String BAHA = "baha";
        public static final String MAC = "mac";
        public static final String FB = "fb";
        public static final String GOOGLE = "google";
        public static final String HMS = "hms";
        public static final String PLATFORM_APP = "eapp";
    }
}
