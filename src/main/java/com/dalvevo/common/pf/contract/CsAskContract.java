/*
 * Declares the view and presenter halves of the CS ask flow. Each of the three presenter requests
 * has one matching view callback that receives its parsed result bean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;

public interface CsAskContract {
    interface View extends BaseView {
        void setGameServerRole(GameServerRole gameServerRole);

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void csCreateResult(CommonResult csCreateResult);
    }

    interface Presenter {
        void findGameServerRole(String appId, String userId, String gameId, String serverId, String roleId);

        /**
         * fileData is a String passed alongside fileName and fileExts, so callers supply the file
         * content already in string form.
         */
        void imageUploadByChar(String moduleName, String appId, String userId, String appKey, String fileName, String fileData, String fileExts);

        void csCreate(String userId, String csName, String csType, String csServer, String csRole, String csAttach, String csDesc, String csPhone, String csMail, String appId, String lang);
    }
}
