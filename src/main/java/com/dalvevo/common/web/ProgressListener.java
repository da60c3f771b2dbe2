/*
 * Callbacks through which EsdkWebViewGroup follows page loading progress.
 */
package com.dalvevo.common.web;

public interface ProgressListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(String url, int progress);
}
