// Stand-in for the callback types of the SDK's LINE wrapper module (com.dalvevo.third.line), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.line.callback;

import com.dalvevo.third.line.bean.LineUserBean;

public interface LineLoginCallback {
    void loginSuccess(LineUserBean userBean);
    void loginFailed(String errorStr);
    void loginCancel();
}
