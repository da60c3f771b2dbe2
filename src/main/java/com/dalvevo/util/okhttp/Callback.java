/*
 * Receives header text and body on success, or an error message.
 */
package com.dalvevo.util.okhttp;

public interface Callback {

    void success(String header, String msg);

    void fail(String error);
}
