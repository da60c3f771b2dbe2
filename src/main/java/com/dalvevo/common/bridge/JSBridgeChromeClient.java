/*
 * Wraps a web view's existing WebChromeClient so a bridge sees each JS prompt first. A prompt the
 * bridge handles, by returning true, stops there. Otherwise the prompt goes to the wrapped client,
 * or to the platform default when none was given. Progress, file chooser and console messages skip
 * the bridge and go straight to the wrapped client.
 */
package com.dalvevo.common.bridge;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client put in front of the web view's own one: prompts go to the JS bridge first (its
 * synchronous calls), everything else to the original client.
 */
public class JSBridgeChromeClient extends WebChromeClient {

    public interface ChromeBridge {
        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    }

    /**
     * May be null. Every override then falls back to the WebChromeClient default, except
     * onProgressChanged, which then does nothing.
     */
    private final WebChromeClient mOriginal;
    /**
     * Can be set at any time; while it is null, prompts skip the bridge.
     */
    private ChromeBridge mChromeBridge;

    public JSBridgeChromeClient(WebChromeClient original) {
        mOriginal = original;
    }

    public void setChromeBridge(ChromeBridge chromeBridge) {
        mChromeBridge = chromeBridge;
    }

    public WebChromeClient getOriginalChromeClient() {
        return mOriginal;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning true tells the web view the prompt is handled and answered through result, so
        // neither the wrapped client nor the default may see it too.
        if (mChromeBridge != null && mChromeBridge.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        if (mOriginal != null) {
            return mOriginal.onJsPrompt(view, url, message, defaultValue, result);
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mOriginal != null) {
            mOriginal.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mOriginal != null) {
            return mOriginal.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (mOriginal != null) {
            return mOriginal.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
