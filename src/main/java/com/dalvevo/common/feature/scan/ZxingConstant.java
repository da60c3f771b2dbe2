/*
 * Integer codes 1000 to 1004 for decode success, decode failure, quitting scanning, restarting the
 * preview and decoding; they are static but not final.
 */
package com.dalvevo.common.feature.scan;

public class ZxingConstant {
    /**
     * 返回码-成功
     */
    public static int DECODE_SUCCEEDED = 1000;

    /**
     * 返回码-失败
     */
    public static int DECODE_FAILED = 1001;

    /**
     * 退出扫码
     */
    public static int QUIT = 1002;

    /**
     * 重启
     */
    public static int RESTART_PREVIEW = 1003;

    /**
     * 解码
     */
    public static int DECODE = 1004;
}
