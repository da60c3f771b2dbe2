package com.dalvevo.util.okhttp;

/**
 * Result of a byte download; fail receives an error message.
 */
public interface DownloadCallback {

    void success(byte[] bytes);

    void fail(String error);
}
