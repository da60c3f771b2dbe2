package com.dalvevo.third;

/**
 * 名称： Status
 * 描述： 初始化的状态记录
 */
public enum Status {
    /**
     * NULL means init has not run yet; the proxies move it to OPEN or CLOSE only once, and never
     * back to NULL.
     */
    OPEN,
    CLOSE,
    NULL
}
