/*
 * Result callback that reports an int count on success and nothing on error.
 */
package com.dalvevo.common.pf.contract;

public interface RedPointCallback {
    void onSuccess(int count);
    void onError();
}
