/*
 * Callback for a resource-package query: result receives the forced and ordinary download lists,
 * and onFail reports failure.
 */
package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunQueryGameDataEntity;

import java.util.List;

/**
 * 作用: 查询游戏下载的资源包回调
 */

public interface EfunQueryGameDataCallback {

    void result(List<EfunQueryGameDataEntity> needForceDownloadList, List<EfunQueryGameDataEntity> needDownloadList);

    void onFail();

}
