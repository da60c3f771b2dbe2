/*
 * Hosts an EsdkWebView that loads the URL passed in the fragment arguments, with an optional close
 * button and a progress overlay. Before starting the load it registers an EsdkJs bridge named
 * "ESDK", built from the host PlatformActivity's platform entity and told which URL was opened.
 */
package com.dalvevo.tw.pf.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.widget.CustomProgressDialog;

public class WebViewFragment extends Fragment {
    private static final String ESDK = "ESDK";
    private EsdkWebView mPlatformWebView;
    private ImageView mCloseButton;
    private CustomProgressDialog mCustomProgressDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.m_twpf_fragment_webview, container, false);
        mPlatformWebView = inflate.findViewById(R.id.platform_webview);
        mCustomProgressDialog = inflate.findViewById(R.id.custom_progres_dialog);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set and must carry "url", since a null getArguments() throws here;
        // "needCloseButton" defaults to false, which leaves the button hidden.
        final String urlString = getArguments().getString("url");
        boolean needCloseButton = getArguments().getBoolean("needCloseButton", false);
        if (needCloseButton) {
            View close = view.findViewById(R.id.iv_web_fragment_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click can arrive after the fragment is detached, when getActivity() is
                    // null.
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
        }

        mPlatformWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                if (mCustomProgressDialog != null) {
                    // Only the first URL shows the overlay; pages reached later by links or
                    // redirects load without it.
                    if (url.equals(urlString)) {
                        mCustomProgressDialog.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (mCustomProgressDialog != null) {
                    mCustomProgressDialog.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                if (mCustomProgressDialog != null) {
                    // The overlay hides once progress passes 80, e.g. at 81, before onPageFinished
                    // arrives.
                    if (progress > 80) {
                        mCustomProgressDialog.setVisibility(View.GONE);
                    }
                }
            }

        });
        // The host must be a PlatformActivity, or this cast throws.
        PlatformActivity activity = (PlatformActivity) getActivity();
        PlatformEntity platformEntity = activity.getPlatformEntity();
        EsdkJs esdkJs = new EsdkJs(getContext(), mPlatformWebView, platformEntity);
        // The opened URL is set before the bridge is registered and the page loaded, so the
        // bridge's page checks have a URL to compare against from the first call.
        esdkJs.setOpenedUrl(urlString);
        mPlatformWebView.addJavascriptInterface(esdkJs, ESDK);
        mPlatformWebView.setEsdkWebViewClient(getActivity());
        // Called last, so the bridge and the web view client are in place when the page starts.
        mPlatformWebView.loadUrl(urlString);
    }
}
