/*
 * Callback through which the game side receives a RealNameBean result.
 */
package com.dalvevo.common.feature.name;

import com.dalvevo.common.feature.bean.RealNameBean;

public interface RealNameListener {
    /**
     * 游戏方实现的回调具体内容
     */
    void onResult(RealNameBean realNameBean);
}
