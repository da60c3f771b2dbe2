/*
 * Single-method callback that receives a string result, as DomainHelper.qxdlSwitch uses it.
 */
package com.dalvevo.common.manage;

/**
 *
 * @Desc 配置回调
 *
 *
 */
public interface ConfigCallback {
    void result(String result);
}
