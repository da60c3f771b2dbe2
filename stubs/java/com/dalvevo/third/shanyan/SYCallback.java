// Stand-in for the callback types of the SDK's Shanyan one-key login wrapper module (com.dalvevo.third.shanyan), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.shanyan;

import android.content.Context;
import android.view.View;

public interface SYCallback {
    interface PhoneInfoCallback {
        void getPhoneInfoStatus(int code, String result);
    }
    interface OpenLoginCallback {
        void getOpenLoginAuthStatus(int code, String result);
        void getOneKeyLoginStatus(int code, String result);
    }
    interface ActionListenerCallback {
        void ActionListener(int code, int from, String msg);
    }
    interface OnClickListenerCallback {
        void OnClickListener(Context context, View view);
    }
}
