/*
 * Receives the bind-check result: a bound flag, or the raw failure data.
 */
package com.dalvevo.common.feature.phone;

public interface PhoneStateCallback {
    void isAuthPhone(boolean isAuthPhone);

    void checkFail(String data);
}
