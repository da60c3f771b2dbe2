/*
 * Drives the CS ask flow through three independent requests: role lookup via GameModel, image
 * upload via ImgUploadModel and question creation via PlatformModel. Each calls showLoading, then
 * sends its request under its own tag (128, 129, 130). Each callback calls hideLoading, logs, and
 * passes a parsed bean to the view only when the tag matches and the code is 1000. A null parse
 * goes to toastByCode, and any other tag or code ends with loading hidden and no view call.
 * isViewDetachView() is checked both when a request starts and when its result arrives.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.contract.CsAskContract;
import com.dalvevo.core.model.GameModel;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsAskPresenter extends BasePresenter<CsAskContract.View> implements CsAskContract.Presenter {
    /**
     * Log tag used by the three debug lines in each callback.
     */
    private static final String TAG = CsAskPresenter.class.getSimpleName();

    /**
     * 取得当前用户所绑定角色信息
     *
     * @param appId
     * @param memName
     * @param gameId
     * @param serverId
     * @param lang
     */
    @Override
    public void findGameServerRole(String appId, String memName, String gameId, String serverId, String lang) {
        // Checked before showLoading, so when isViewDetachView() is true neither loading nor the
        // request starts.
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        GameModel.findGameServerRole(mView.context(), 128, appId, memName, gameId,
                serverId, lang, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // The result arrives later, so the check is repeated before hideLoading or
                        // any view call.
                        if (isViewDetachView()) {
                            return;
                        }
                        // Runs before the tag and code check, so loading also ends on non-1000
                        // codes.
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Example: tag 128 with code 1000 parses a GameServerRole. Tag 128 with
                        // any other code does nothing beyond the logs.
                        if (128 == tag && 1000 == code) {
                            GameServerRole gameServerRole = GsonUtil.fromJson(data, GameServerRole.class);
                            // Code is 1000 inside this branch, so toastByCode receives 1000 when
                            // fromJson returns null.
                            if (gameServerRole == null) {
                                toastByCode(code);
                                return;
                            }
                            mView.setGameServerRole(gameServerRole);
                        }
                    }
                });
    }

    /**
     * 用户上传图片接口
     *
     * @param moduleName
     * @param appId
     * @param userId
     * @param appKey
     * @param fileName
     * @param fileData
     * @param fileExts
     */
    @Override
    public void imageUploadByChar(String moduleName, String appId, String userId, String appKey, String fileName,
                                  String fileData, String fileExts) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // fileName, fileData and fileExts pass to ImgUploadModel as given, under tag 129.
        ImgUploadModel.imageUploadByChar(mView.context(), 129, moduleName, appId,
                userId, appKey, fileName, fileData, fileExts, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Re-checked because the upload result arrives after the request was sent.
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Only tag 129 with code 1000 reaches setImageUpLoadResult; other codes
                        // end after hideLoading and the logs.
                        if (129 == tag && 1000 == code) {
                            ImageUpLoad imageUpLoad = GsonUtil.fromJson(data, ImageUpLoad.class);
                            if (imageUpLoad == null) {
                                toastByCode(code);
                                return;
                            }
                            mView.setImageUpLoadResult(imageUpLoad);
                        }
                    }
                });
    }

    /**
     * CS提问接口
     *
     * @param userId
     * @param csName
     * @param csType
     * @param csServer
     * @param csRole
     * @param csAttach
     * @param csDesc
     * @param csPhone
     * @param csMail
     * @param appId
     * @param lang
     */
    @Override
    public void csCreate(String userId, String csName, String csType, String csServer, String csRole,
                         String csAttach, String csDesc, String csPhone, String csMail, String appId, String lang) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // All eleven fields pass in their declared order to PlatformModel.csCreate under tag 130.
        PlatformModel.csCreate(mView.context(), 130, userId, csName, csType, csServer,
                csRole, csAttach, csDesc, csPhone, csMail, appId, lang, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // csCreateResult is reached only for tag 130 with code 1000 and a non-null
                        // CommonResult.
                        if (130 == tag && 1000 == code) {
                            CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                            if (commonResult == null) {
                                toastByCode(code);
                                return;
                            }
                            mView.csCreateResult(commonResult);
                        }
                    }
                });
    }
}
