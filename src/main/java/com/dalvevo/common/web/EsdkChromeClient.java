/*
 * Handles a page's file-upload requests and reports load progress and console output. When the
 * page asks for a file, its ValueCallback is stored in mUploadMessage and a system chooser for
 * ACTION_GET_CONTENT is started for a result on the given activity. The hosting activity must pass
 * its results to onActivityResult, which delivers the picked Uri (or null) and clears the pending
 * callback. Only one request is pending at a time: a new request first answers the previous one
 * with null.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvevo.util.LogUtil;

public class EsdkChromeClient extends WebChromeClient {
    private static final String TAG = EsdkChromeClient.class.getSimpleName();
    /**
     * Request code that matches a result in onActivityResult to the chooser started here. Results
     * with any other code are ignored.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Raw type because it holds either a ValueCallback<Uri> from openFileChooser or a
     * ValueCallback<Uri[]> from onShowFileChooser. onActivityResult picks the value shape by SDK
     * level.
     */
    private ValueCallback mUploadMessage;
    private Activity mActivity;
    private ProgressListener mProgressListener;

    public EsdkChromeClient(Activity activity, ProgressListener listener) {
        mActivity = activity;
        mProgressListener = listener;
    }

    /**
     * Not an override of WebChromeClient. It answers with a single Uri rather than an array.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        LogUtil.i(TAG, "openFileChooser: Called!");
        LogUtil.i(TAG,"in openFile Uri Callback has accept Type"+acceptType+"has capture"+capture);
        // Answers any request still pending with null before replacing it, so the page is not left
        // waiting on a callback that would be dropped.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivity(intent);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtil.i(TAG, "onShowFileChooser: Called!");
        LogUtil.i(TAG,"file chooser params："+fileChooserParams.toString());
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fileChooserParams.getAcceptTypes()!=null && fileChooserParams.getAcceptTypes().length>0) {
            intent.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            intent.setType("*/*");
        }
        startActivity(intent);
        // Returning true tells the WebView the callback will be answered later.
        return true;
    }

    private void startActivity(Intent intent) {
        if (mActivity != null) {
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        if (requestCode == FILE_CHOOSER_RESULT_CODE && mUploadMessage != null && mActivity != null) {
            // A cancelled pick or missing data becomes null, which still answers the callback and
            // clears it.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            LogUtil.i(TAG,"onActivityResult"+result);
            // From API 21 the stored callback expects Uri[], as supplied by onShowFileChooser.
            // Older levels expect a single Uri.
            if (Build.VERSION.SDK_INT >= 21) {
                mUploadMessage.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessage.onReceiveValue(result);
            }
            mUploadMessage = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.i(TAG, "onProgressChanged: Called!");
        super.onProgressChanged(view, newProgress);
        if(mProgressListener != null) {
            // A null view reports an empty url.
            String url = view == null ? "" : view.getUrl();
            mProgressListener.onProgressChanged(url, newProgress);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.i(TAG, "onConsoleMessage: Called!");
        if (consoleMessage != null) {
            LogUtil.d(TAG, "onConsoleMessage: " + consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
