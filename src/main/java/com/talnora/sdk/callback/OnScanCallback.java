package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunScanResultEntity;

/**
 * 作用: 扫一扫兑换道具流程回调
 */

public interface OnScanCallback {

    /** 成功进入扫码兑换道具 */
    void onSuccess(EfunScanResultEntity result);


    /** 进入扫码兑换道具失败 */
    void onFailed();

}
