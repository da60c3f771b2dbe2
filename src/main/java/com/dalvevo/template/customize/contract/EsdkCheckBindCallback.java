/*
 * Receives a bind check result: the entity on success, or a message on failure.
 */
package com.dalvevo.template.customize.contract;

public interface EsdkCheckBindCallback {
    void onSuccess(EsdkBindResultEntity entity);
    void onFailed(String message);
}
