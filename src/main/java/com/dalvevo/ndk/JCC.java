/*
 * Declares native entry points whose library is loaded in the static initializer. A load failure
 * is logged and swallowed, so the class still initializes, and a later call to an unbound native
 * method throws UnsatisfiedLinkError.
 */
package com.dalvevo.ndk;

import com.dalvevo.util.LogUtil;

public class JCC {
    private static final String TAG = JCC.class.getSimpleName();

    static {
        try {
            System.loadLibrary("");
        } catch (Exception | Error e) {
            LogUtil.e(TAG, "", e);
        }
    }

    static native boolean ddvf(String dir, String dataId);

    static native void ddf(String dir, String dataId);

    static native String gdv(String dir, String dataId, String region);

    static native String encrypt(String content);

    static native String decrypt(String dataId, String content);

    static native String rv();

    static native String gvv(String dir, String fileName);
}
