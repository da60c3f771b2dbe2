// Stand-in for the callback types of the SDK's WeChat wrapper module (com.dalvevo.third.wechat), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.wechat;

public interface WechatCallback {
    interface ShareCallback {
        void onSuccess();
        void onFail(int code, String message);
        void onCanceled();
    }
    interface LoginCallback {
        void onSuccess(WechatUser user);
        void onFail(int code, String message);
    }
    interface PayCallback {
        void onSuccess();
        void onFail(int code, String message);
    }
}
