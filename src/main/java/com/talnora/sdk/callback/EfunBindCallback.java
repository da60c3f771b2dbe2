package com.talnora.sdk.callback;

/**
 * The state codes here run from 1 to 5. Codes with the same names in EfunBindResultCallback use
 * other numbers, so the two sets must not be mixed.
 */
public interface EfunBindCallback {

    /** 绑定结果为 已绑定 */
    int BOUND = 1;

    /** 绑定结果为 未绑定 */
    int UNBOUND = 2;

    /** 绑定页面关闭 */
    int VIEW_CLOSED = 3;

    /** 绑定成功 */
    int SUCCESS = 4;

    /** 绑定失败 */
    int FAILED = 5;

    /**
     * 手机绑定结果
     *
     * @param state 绑定结果
     * <EfunBindCallback.SUCCESS>绑定成功</EfunBindCallback.SUCCESS>
     * <EfunBindCallback.FAILED>绑定失败</EfunBindCallback.FAILED>
     * <EfunBindCallback.VIEW_CLOSED>未打开绑定页面</EfunBindCallback.VIEW_CLOSED>
     * @param phone 用户手机号码
     */
    void onBindResult(int state, String phone);

}
