/*
 * Groups the result listeners for the third-platform operations; each pairs a success method
 * carrying that operation's result with onFailed carrying a message.
 */
package com.dalvevo.template.customize.third;

import com.dalvevo.template.customize.contract.EsdkBindResultEntity;

public class EsdkThirdPlatformCallback {

    public interface EsdkBindThirdPlatformCallback {

        void onSuccess(String loginType, String currentLoginId);

        void onFailed(String message);
    }

    public interface EsdkCheckHasBindThirdPlatformCallback {

        void onSuccess(boolean isBound);

        void onFailed(String message);
    }

    public interface EsdkCheckMacHasBoundCallback {

        void onSuccess(EsdkBindResultEntity entity);

        void onFailed(String message);
    }
}
