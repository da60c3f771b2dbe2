/*
 * Shows one activity page in the shared sub-page layout. The title and URL passed in the fragment
 * arguments fill the header. A non-empty URL is loaded by placing a WebViewFragment inside this
 * fragment's content area. onCreate reads the arguments, onCreateView binds the views, and
 * onViewCreated wires the close button and calls init, so the arguments are always read before the
 * title is set.
 */
package com.dalvevo.tw.pf.view.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.webview.WebViewFragment;

public class ActivitySubFragment extends BaseFragment {
    public final static String TITLE = "Activity_Title";
    public final static String URL = "activity_url";
    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private String title;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are missing, getArguments() returns null and the exception is caught
        // and printed. title and url then stay null, so the header shows no text and init loads
        // nothing.
        try {
            title = getArguments().getString(TITLE);
            url = getArguments().getString(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);

        mClose = view.findViewById(R.id.sub_close);
        mTitle = view.findViewById(R.id.sub_title);

        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole hosting activity rather than removing just this fragment.
                getActivity().finish();
            }
        });

        mTitle.setText(title);

        init();
    }

    private void init() {
        // A null or empty URL skips the web view and leaves the content area blank.
        if (!TextUtils.isEmpty(url)) {
            // Uses this fragment's child fragment manager, so the container id resolves in
            // this fragment's own inflated layout and the web view shares its lifecycle.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // "url" is the argument key this code hands to WebViewFragment.
            bundle.putString("url", url);
            webViewFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.base_sub_content, webViewFragment);
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, at the cost that it may be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
