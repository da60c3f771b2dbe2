// Stand-in for the callback types of the SDK's Huya (Berry live) wrapper module (com.dalvevo.third.huya), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.huya;

import java.util.Map;

public interface BerryCallback {
    interface BerryEventCallback {
        void onEventCallback(Map<String, String> event);
    }
}
