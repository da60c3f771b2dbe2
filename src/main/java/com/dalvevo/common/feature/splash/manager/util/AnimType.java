/*
 * Lists the animation kinds that a SplashEntity can carry in its animType field.
 */
package com.dalvevo.common.feature.splash.manager.util;

public enum AnimType {
    ALPHA,
    TRANS,
    TRANSX,
    TRANSY,
    SCALE,
    SCALEX,
    SCALEY
}
