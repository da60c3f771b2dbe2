// Stand-in for the callback types of the SDK's Weibo wrapper module (com.dalvevo.third.weibo), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.weibo;

public interface WeiboCallback {
    interface LoginCallback {
        void onSuccess(WeiboUser info);
        void onFail(String msg);
    }
    interface ShareCallback {
        void onSuccess();
        void onFail(int errorCode, String msg);
        void onCanceled();
    }
}
