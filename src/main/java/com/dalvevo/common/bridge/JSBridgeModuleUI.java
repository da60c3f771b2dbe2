/*
 * Registers the UIModule handlers that let page script drive the hosting WebView and activity:
 * navigation, loading indicators, dialogs, toasts, the header bar, and opening or closing windows.
 * Each handler reads its params from the message map and acts on the bridge's activity and
 * WebView. The header and the inline loading indicator are reached through the WebView's group,
 * and only when that group exists. The alert and sheet actions answer the page by sending a map
 * with the chosen index through the message callback. The modal loading dialog lives in a static
 * field, so startLoadingAction and endLoadingAction share it across every bridge.
 */
package com.dalvevo.common.bridge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalvevo.common.R;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.common.web.EsdkWebViewGroup;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JSBridgeModuleUI {

    /**
     * Static, so every bridge shares one dialog; startLoadingAction rebuilds it when its owner
     * differs from the calling bridge's activity.
     */
    protected static ProgressDialog mProgressDialog;
    protected static ProgressBar mProgressBar;

    public static void bridge(final JSBridgeHelper finalBridge) {
        finalBridge.registerModule("UIModule", "reloadAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(final JSBridgeMessageBean messageBean) {
                // WebView methods must run on the UI thread, so the work is posted there. An empty
                // url reloads the current page, and any other value is loaded as a new address.
                finalBridge.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = finalBridge.getWebView();
                        Map<String, Object> params = messageBean.getParams();
                        String url = (String) params.get("url");
                        if (url.equals("")) {
                            webView.reload();
                        } else {
                            webView.loadUrl(url);
                        }
                    }
                });
            }
        });
        finalBridge.registerModule("UIModule", "goBackAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                finalBridge.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = finalBridge.getWebView();
                        // canGoBack guards the call, so a page at the start of its history stays
                        // where it is.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                });
            }
        });
        finalBridge.registerModule("UIModule", "goForwardAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                finalBridge.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = finalBridge.getWebView();
                        // Same guard at the end of history.
                        if (webView.canGoForward()) {
                            webView.goForward();
                        }
                    }
                });
            }
        });
        finalBridge.registerModule("UIModule", "startLoadingAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // optional bool isModalDialog;
                // optional string message;
                // optional string messageColor
                Map<String, Object> params = bean.getParams();
                Object isModalDialog = params.get("isModalDialog");
                // isModalDialog must be a Boolean when present; if it is absent or false, the
                // WebView group's inline indicator is used instead of a dialog.
                if (isModalDialog != null && ((Boolean) isModalDialog) == true) {
                    // The dialog is created, and given its message, only when none exists or it
                    // belongs to another activity. A reused dialog keeps the message it was built
                    // with. Touches outside it do not dismiss it.
                    if (mProgressDialog == null || mProgressDialog.getOwnerActivity() != finalBridge.mActivity) {
                        mProgressDialog = new ProgressDialog(finalBridge.mActivity);
                        mProgressDialog.setOwnerActivity(finalBridge.mActivity);
                        String message = (String) params.get("message");
                        mProgressDialog.setMessage(message);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                    }
                    finalBridge.mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mProgressDialog.show();
                        }
                    });
                } else {
                    EsdkWebViewGroup webViewGroup = finalBridge.getWebView().getWebViewGroup();
                    if(webViewGroup != null) {
                        Object message = params.get("message");
                        Object messageColor = params.get("messageColor");
                        // The defaults are black text and an empty message; both values are cast
                        // to String, so script must pass strings.
                        if (messageColor == null) messageColor = "#000000";
                        message = message == null ? "" : message;
                        webViewGroup.startLoading((String)message, (String)messageColor);
                    }
                }

            }
        });
        finalBridge.registerModule("UIModule", "endLoadingAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Object isModalDialog = bean.getParams().get("isModalDialog");
                if (isModalDialog != null && ((Boolean) isModalDialog) == true) {
                    // Only a dialog that exists and is showing is cancelled; otherwise the call
                    // does nothing.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        finalBridge.mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mProgressDialog.cancel();
                            }
                        });
                    }
                } else {
                    EsdkWebViewGroup webViewGroup = finalBridge.getWebView().getWebViewGroup();
                    if(webViewGroup != null) {
                        webViewGroup.endLoading();
                    }
                }

            }
        });
        finalBridge.registerModule("UIModule", "showAlertAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(final JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                String title = (String) params.get("title");
                String message = (String) params.get("message");
                // buttons must be present. The first entry becomes the positive button, reporting
                // which 0, and the second the negative button, reporting which 1; further entries
                // are ignored. With an empty list the dialog has no buttons, and the page is never
                // called back.
                ArrayList buttons = (ArrayList) params.get("buttons");
                AlertDialog.Builder builder = new AlertDialog.Builder(finalBridge.mActivity);
                builder.setTitle(title).setMessage(message);
                if (buttons.size() > 0) {
                    builder.setPositiveButton((CharSequence) buttons.get(0), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed before the page is told which button was
                            // pressed.
                            dialog.cancel();
                            JSBridgeHelper.Callback callback = messageBean.getCallback();
                            Map<String, Object> data = new HashMap<>();
                            data.put("which", 0);
                            callback.execute(finalBridge.serializeResponseData(data, null, null));
                        }
                    });
                }
                if (buttons.size() > 1) {
                    builder.setNegativeButton((CharSequence) buttons.get(1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            JSBridgeHelper.Callback callback = messageBean.getCallback();
                            Map<String, Object> data = new HashMap<>();
                            data.put("which", 1);
                            callback.execute(finalBridge.serializeResponseData(data, null, null));
                        }
                    });
                }
                builder.show();
            }
        });
        finalBridge.registerModule("UIModule", "showSheetAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(final JSBridgeMessageBean messageBean) {
                Map<String, Object> params = messageBean.getParams();
                ArrayList items = (ArrayList) params.get("items");
                // items must hold strings; toArray with a String[] seed yields the array that
                // setItems needs. A tap reports the zero-based position, so for items A, B, C a
                // tap on B sends which 1.
                String[] itemArray = (String[]) items.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(finalBridge.mActivity);
                builder.setItems(itemArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        JSBridgeHelper.Callback callback = messageBean.getCallback();
                        Map<String, Object> data = new HashMap<>();
                        data.put("which", which);
                        callback.execute(finalBridge.serializeResponseData(data, null, null));
                    }
                });
                builder.show();
            }
        });
        finalBridge.registerModule("UIModule", "showToastAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Map<String, Object> params = bean.getParams();
                String message = (String) params.get("message");
                final Double duration = (Double) params.get("duration");
                // The toast is made with the long length. When duration is given, it is read as
                // milliseconds and truncated by longValue, so 1500.9 cancels the toast after 1500
                // ms. Without it the toast runs its full long length.
                final Toast toast = Toast.makeText(finalBridge.mActivity, message, Toast.LENGTH_LONG);
                toast.show();
                if (duration != null) {
                    // new Handler() binds to the calling thread's Looper, so this thread must have
                    // one.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            toast.cancel();
                        }
                    }, duration.longValue());
                }
            }
        });

        finalBridge.registerModule("UIModule", "setHeaderAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                EsdkWebViewGroup webViewGroup = finalBridge.getWebView().getWebViewGroup();
                if(webViewGroup != null) {
                    // The whole params map and the bridge are handed over, so the group decides
                    // which header fields to read.
                    webViewGroup.setHeader(bean.getParams(), finalBridge);
                }
            }
        });
        finalBridge.registerModule("UIModule", "showHeaderAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // Showing and hiding the header does nothing when the WebView has no group.
                EsdkWebViewGroup webViewGroup = finalBridge.getWebView().getWebViewGroup();
                if(webViewGroup != null) {
                    webViewGroup.showHeader();
                }
            }
        });
        finalBridge.registerModule("UIModule", "hideHeaderAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                EsdkWebViewGroup webViewGroup = finalBridge.getWebView().getWebViewGroup();
                if(webViewGroup != null) {
                    webViewGroup.hideHeader();
                }
            }
        });
        finalBridge.registerModule("UIModule", "routeForwardAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Map<String, Object> params = bean.getParams();
                String type = (String) params.get("type");
                String topage = (String) params.get("topage");
                String pageParams = (String) params.get("params");
                String animate = (String) params.get("animate");
                // type must be present. For h5 a new BaseWebActivity opens with the url built as
                // topage + "?" + params, so topage /detail with params id=7 gives /detail?id=7. A
                // missing params value is appended as the text null.
                if (type.equals("h5")) {
                    Intent intent = new Intent(finalBridge.mActivity.getApplicationContext(), BaseWebActivity.class);
                    intent.putExtra("url", topage + "?" + pageParams);
                    finalBridge.mActivity.startActivity(intent);
                    // Called right after startActivity, overridePendingTransition sets the enter
                    // animation: push and present pick different slide-ins, and the leaving page
                    // has none. Any other animate value keeps the default transition.
                    if ("push".equals(animate)) {
                        finalBridge.mActivity.overridePendingTransition(R.anim.e_translate_push_in, 0);
                    } else if ("present".equals(animate)) {
                        finalBridge.mActivity.overridePendingTransition(R.anim.e_translate_present_in, 0);
                    }
                } else if (type.equals("native")) {

                }
            }
        });
        finalBridge.registerModule("UIModule", "routeBackAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                String animate = (String) bean.getParams().get("animate");
                // overridePendingTransition right after finish applies to the closing transition;
                // pop and dismiss choose the exit animation, and other values keep the default.
                finalBridge.mActivity.finish();
                if ("pop".equals(animate)) {
                    finalBridge.mActivity.overridePendingTransition(0, R.anim.e_translate_push_out);
                } else if ("dismiss".equals(animate)) {
                    finalBridge.mActivity.overridePendingTransition(0, R.anim.e_translate_present_out);
                }
            }
        });


        finalBridge.registerModule("UIModule", "newWindowAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // Opens the url as given in a new BaseWebActivity, with no query building or
                // animation; any exception is only logged.
                try {
                    Map<String, Object> params = bean.getParams();
                    String url = (String) params.get("url");
                    Intent intent = new Intent(finalBridge.mActivity.getApplicationContext(), BaseWebActivity.class);
                    intent.putExtra("url", url);
                    finalBridge.mActivity.startActivity(intent);
                } catch (Exception ex) {
                    LogUtil.i("EJSBridge", ex.getLocalizedMessage());
                }


            }
        });
        finalBridge.registerModule("UIModule", "closeWindowAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // Closes the hosting activity with its default transition; routeBackAction is the
                // variant that can pick an animation.
                finalBridge.mActivity.finish();
            }
        });
        // 使用系统浏览器打开
        finalBridge.registerModule("UIModule", "newClientAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Object url = bean.getParams().get("url");
                // A missing url is ignored; otherwise it must be a String. ACTION_VIEW hands it to
                // whichever app handles the address. When no app does, the exception is printed
                // and nothing else happens.
                if(url == null) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)url));
                try {
                    finalBridge.mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
