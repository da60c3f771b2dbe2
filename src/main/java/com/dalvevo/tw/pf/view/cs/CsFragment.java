/*
 * Hosts two tabs in the shared tab layout and swaps a newly built child page into the tab
 * container on each tap. Both tabs go through selectTab, which updates the selected state of the
 * two labels and then replaces the container's content. The ask page gets this fragment as its
 * observer, so its "reply_click" event comes back through onEven. onEven answers it with a
 * simulated tap on the reply tab. onCreateView must bind both labels before onViewCreated, which
 * uses them at once.
 */
package com.dalvevo.tw.pf.view.cs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.FragmentObserver;

/**
 * Customer-service screen with two tabs: asking a question and reading the replies. A question
 * sent from the ask tab switches to the reply tab.
 */
public class CsFragment extends BaseFragment implements FragmentObserver {
    /**
     * Also compared by reference in selectTab to decide which label is marked selected.
     */
    private TextView mAskTab;
    private TextView mReplyTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_tabs, container, false);
        mAskTab = view.findViewById(R.id.tabs_nav_0);
        mReplyTab = view.findViewById(R.id.tabs_nav_1);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAskTab.setText(R.string.m_twpf_cs_ask);
        mAskTab.setVisibility(View.VISIBLE);
        mAskTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ask page is built on every tap, so state inside the previous page is
                // dropped when the tab is tapped again. Registering this fragment as the observer
                // is what lets the page reach onEven.
                AskFragment fragment = new AskFragment();
                fragment.setObserver(CsFragment.this);
                selectTab(mAskTab, fragment);
            }
        });
        mReplyTab.setText(R.string.m_twpf_cs_reply);
        mReplyTab.setVisibility(View.VISIBLE);
        mReplyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(mReplyTab, new ReplyFragment());
            }
        });
        // The initial page is opened by running the ask tab's own listener, so it takes the same
        // selectTab path as a user tap.
        mAskTab.performClick();
    }

    private void selectTab(TextView tab, Fragment fragment) {
        // Exactly one label ends up selected, chosen by comparing references with the tapped
        // label.
        mAskTab.setSelected(tab == mAskTab);
        mReplyTab.setSelected(tab == mReplyTab);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.tabs_container, fragment);
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of
        // that swap possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEven(String type) {
        // Any other event type is ignored.
        if ("reply_click".equals(type)) {
            mReplyTab.performClick();
        }
    }
}
