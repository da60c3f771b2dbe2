/*
 * Shows the URL given in its arguments in an EsdkWebView from an inflated layout, with a progress
 * bar that hides when a page finishes or passes 80 percent. The url argument is required.
 * needCloseButton, which defaults to false, reveals a close button that pops the activity's
 * fragment back stack. activityResult forwards results to the web view and works only after
 * onCreateView has set mPayWebView.
 */
package com.dalvevo.tw.pay.union.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.tw.R;

public class WebViewFragment extends Fragment {
    private ProgressBar mProgressBar;
    private EsdkWebView mPayWebView;
    private ImageView mCloseButton;
    private static final String ESDK = "ESDK";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e_tw_purchase_fragment_webview, container, false);

        mPayWebView = view.findViewById(R.id.purchase_webview);
        mProgressBar = view.findViewById(R.id.purchase_progress);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is read without a null check, so the fragment must be created with a
        // Bundle, as PurchaseUnionFragment does.
        String url = getArguments().getString("url");
        if (getArguments().getBoolean("needCloseButton", false)) {
            View closeButton = view.findViewById(R.id.iv_web_fragment_close);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }
        // The bar shows at each page start and hides at the first of page finish or progress above
        // 80. For example, progress 85 hides it before the page finishes.
        mPayWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                if (mProgressBar != null && progress > 80) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // Both clients are set before loadUrl, so the first load already goes through them.
        mPayWebView.setEsdkWebViewClient(getActivity());
        mPayWebView.setEsdkChromeClient(getActivity());
        mPayWebView.loadUrl(url);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }
}
