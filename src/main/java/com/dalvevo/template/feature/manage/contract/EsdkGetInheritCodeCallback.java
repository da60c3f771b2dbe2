/*
 * Receives the outcome of an inherit code request: the code on success, or a message on failure.
 */
package com.dalvevo.template.feature.manage.contract;

public interface EsdkGetInheritCodeCallback {
    void onSuccess(String code);

    void onFailed(String msg);
}
