/*
 * Nests EfeRedDotCallback, whose onSuccess carries a String and whose onError carries nothing.
 */
package com.dalvevo.common.pf.contract;

public interface RedDotCallback {
    interface EfeRedDotCallback {
        void onSuccess(String redDot);
        void onError();
    }
}
