/*
 * Integer result codes passed through ChannelProxy.onResult to the game's listener: successes lie
 * in the 1000 range, failures in the 2000 range, and 3001 and 3002 mark the real-name and
 * screenshot notifications.
 */
package com.dalvevo.channel;

/**
 * 渠道结果代码
 */

public class ChannelCode {
    // SDK初始化
    public static final int CODE_INIT_SUCCESS = 1000;
    public static final int CODE_INIT_FAIL = 2001;
    public static final int CODE_NO_NETWORK = 2002;
    // 用户登录
    public static final int CODE_LOGIN_SUCCESS = 1003;
    public static final int CODE_LOGOUT_SUCCESS = 1004;
    public static final int CODE_LOGIN_FAIL = 2003;
    public static final int CODE_LOGOUT_FAIL = 2004;
    // 充值支付
    public static final int CODE_PAY_SUCCESS =  1005;
    public static final int CODE_PAY_FAIL =  2005;
    // 分享
    public static final int CODE_SHARE_SUCCESS = 1006;
    public static final int CODE_SHARE_FAIL = 2006;
    // 游戏退出
    public static final int CODE_EXIT_GAME_SUCCESS = 1007;
    public static final int CODE_EXIT_GAME_FAIL = 2007;


    // 实名认证
    public static final int CODE_REALNAME_FINISH = 3001;
    // 截屏
    public static final int CODE_CAPTURE_IMG = 3002;
}
