package com.dalvevo.template.feature.contract;

import java.util.List;

/**
 * 查询更新游戏资源信息回调
 */

public interface EsdkQueryGameDataCallback {
    /**
     * 回调方法
     * @param haveDownloadList 已经下载资源的集合
     * @param needDownloadList 需要下载资源的集合
     */
    void result(List<EsdkQueryGameDataEntity> haveDownloadList, List<EsdkQueryGameDataEntity> needDownloadList);

    /**
     * 回调失败
     */
    void onFail();

}
