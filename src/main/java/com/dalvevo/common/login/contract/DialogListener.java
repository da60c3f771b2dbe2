/*
 * Receives one of three dialog outcomes: disagree, agree or cancel.
 */
package com.dalvevo.common.login.contract;

/**
 * Dialog listener.
 */
public interface DialogListener {
    void onDisagree();
    void onAgree();
    void onCancel();
}
