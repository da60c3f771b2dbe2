// Stand-in for the callback types of the SDK's Kakao wrapper module (com.dalvevo.third.kakao), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.kakao;

public interface KakaoCallback {
    interface EfunKakaoLoginCallback {
        void loginSuccess(long user, String userSession);
        void loginFailed(String errorStr);
    }
    interface EfunKakaoShareCallback {
        void shareSuccess();
        void shareFailed(String errorStr);
    }
}
