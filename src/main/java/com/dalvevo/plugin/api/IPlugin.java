/*
 * A generic plugin contract with string-map request/response messaging and a per-method support
 * check.
 */
package com.dalvevo.plugin.api;

import java.util.Map;

public interface IPlugin {
    Map<String, String> postMessage(Map<String, String> request);

    boolean isSupportMethod(String methodName);
}
