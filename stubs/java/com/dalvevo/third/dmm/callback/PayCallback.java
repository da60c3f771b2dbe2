// Stand-in for the callback types of the SDK's DMM Games wrapper module (com.dalvevo.third.dmm), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.dmm.callback;

public interface PayCallback {
    void onPaySuccess(String rentalCode, String rentalState);
    void onPayFailure(String msg);
}
