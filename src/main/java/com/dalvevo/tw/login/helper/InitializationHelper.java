/*
 * Declares one static method that takes a Context; its body contains no statements, so calling it
 * has no effect.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;

public class InitializationHelper {
    public static void initSwitchData(Context context) {
    }
}
