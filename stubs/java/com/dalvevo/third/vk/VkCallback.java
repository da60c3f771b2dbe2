// Stand-in for the callback types of the SDK's VK wrapper module (com.dalvevo.third.vk), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.vk;

public interface VkCallback {
    interface LoginCallback {
        void onSuccess(VkUser user);
        void onFail(String message);
    }
    interface ShareCallback {
        void onSuccess(String message);
        void onFail(String message);
        void onCanceled();
    }
}
