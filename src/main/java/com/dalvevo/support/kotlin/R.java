package com.dalvevo.support.kotlin;

/**
 * This can't be instantiated.
 */
public final class R {
    private R() {
    }
}
