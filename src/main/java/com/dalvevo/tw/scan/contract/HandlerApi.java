package com.dalvevo.tw.scan.contract;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Implementers receive only successful decode results and supply the Handler the decoding side
 * posts to.
 */
public interface HandlerApi {

    /**
     * 解析成功后回调，只有解析成功才会回调，解析失败不会回调
     *
     * @param ret 扫描获得的结果
     * @param barcode 扫描的到条形码bitmap
     * @param scaleFactor 图片缩放比例
     */
    void handleDecode(final String ret, final Bitmap barcode, final float scaleFactor);


    /**
     * 获取当前的Handler
     */
    Handler getHandler();

}
