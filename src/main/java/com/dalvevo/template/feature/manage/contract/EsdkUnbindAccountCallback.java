/*
 * Receives the outcome of an account unbind: unbindSuccess or unbindFailed, each with a message.
 */
package com.dalvevo.template.feature.manage.contract;

public interface EsdkUnbindAccountCallback {
    void unbindSuccess(String msg);

    void unbindFailed(String msg);
}
