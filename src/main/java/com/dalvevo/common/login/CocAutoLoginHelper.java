/*
 * Holds one process-wide flag recording whether auto login is on; it is false until set, and
 * access to it has no synchronization.
 */
package com.dalvevo.common.login;

/**
 * coc是否自动登陆 辅助类
 */
public class CocAutoLoginHelper {


    private static boolean isAutoLogin = false;

    public static void setIsAutoLogin(boolean isAutoLogin) {
        CocAutoLoginHelper.isAutoLogin = isAutoLogin;
    }
    public static boolean isAutoLogin() {
        return isAutoLogin;
    }
}
