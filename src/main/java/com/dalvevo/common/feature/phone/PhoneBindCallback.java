/*
 * Reports the result code and message from PhoneHelper's verification-code and phone-binding
 * requests.
 */
package com.dalvevo.common.feature.phone;

/**
 * @desc 功能描述:绑定手机回调
 */
public interface PhoneBindCallback {

    void onResult(String code, String msg);
}
