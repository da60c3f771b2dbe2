/*
 * Lists the two splash kinds a SplashEntity can record: IMG or VIDEO.
 */
package com.dalvevo.common.feature.splash.manager.util;

public enum SplashType {
    IMG,
    VIDEO
}
