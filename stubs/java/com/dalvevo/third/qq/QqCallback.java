// Stand-in for the callback types of the SDK's QQ wrapper module (com.dalvevo.third.qq), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.qq;

public interface QqCallback {
    interface LoginCallback {
        void onSuccess(QqUser user);
        void onFail(String errorStr);
    }
    interface ShareCallback {
        void onSuccess(String result);
        void onFail(String errorStr);
        void onCanceled();
    }
}
