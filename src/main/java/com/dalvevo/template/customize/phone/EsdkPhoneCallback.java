package com.dalvevo.template.customize.phone;

/**
 * Codes passed to onResult. Value 3 is not defined.
 */
public interface EsdkPhoneCallback {

    /**
     * 失败
     */
    int ERROR = 0;
    /**
     * 已绑定
     */
    int BOUND = 1;
    /**
     * 未绑定
     */
    int UNBOUND = 2;
    /**
     * 成功
     */
    int SUCCESS = 4;
    /**
     * 绑定失败
     */
    int FAILED = 5;
    /**
     *
     * @param code {@link EsdkPhoneCallback}
     * @param message
     */
    void onResult(int code, String message);
}
