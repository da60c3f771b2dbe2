/*
 * Shows the sub-page for the cached menu entry whose id is "2". Its name becomes the header title,
 * and each of its child entries fills one tagged tab in the sub-tab row. Selecting a tab clears
 * every tab's selected state and marks the chosen one. When that child has a URL, the tab also
 * loads the URL in a WebViewFragment through this fragment's child fragment manager. The first tab
 * is clicked during setup, so the first child's page shows without user input.
 */
package com.dalvevo.tw.pf.view.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsSubFragment extends BaseFragment {
    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    private ArrayList<TextView> mSubTabs;
    private FrameLayout mContent;
    /**
     * Set in onViewCreated. It stays null when the list has no entry with id "2", and then init
     * shows no tabs.
     */
    private CdkgBean.DataBean.SubListBean mMenuInfoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);

        mClose = view.findViewById(R.id.sub_close);
        mTitle = view.findViewById(R.id.sub_title);
        mTab = view.findViewById(R.id.sub_tab);
        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the hosting activity, as the other sub-pages do.
                getActivity().finish();
            }
        });

        List<CdkgBean.DataBean.SubListBean> subList = PlatformManager.getInstance().getMenuInfoList(getContext());
        if (subList != null && !subList.isEmpty()) {
            for (CdkgBean.DataBean.SubListBean subListBean : subList) {
                if ("2".equals(subListBean.getId())) {
                    mTitle.setText(subListBean.getName());
                    mMenuInfoBean = subListBean;
                    break;
                }
            }
        }
        init();
    }

    private void init() {
        // The tab row is shown only when the entry exists and has at least one child.
        if (mMenuInfoBean != null && mMenuInfoBean.getSubList() != null && !mMenuInfoBean.getSubList().isEmpty()) {
            mTab.setVisibility(View.VISIBLE);
            mSubTabs = new ArrayList<>();
            final List<CdkgBean.DataBean.SubListBean> subListBean = mMenuInfoBean.getSubList();
            for (int i = 0; i < subListBean.size(); i++) {
                final CdkgBean.DataBean.SubListBean bean = subListBean.get(i);
                // Tabs are found by the tag "sub_tab_" plus the index, so child i needs a view
                // tagged sub_tab_i in the layout; three children need sub_tab_0, sub_tab_1 and
                // sub_tab_2.
                final TextView tab = mTab.findViewWithTag("sub_tab_" + i);
                tab.setText(bean.getName());
                tab.setVisibility(View.VISIBLE);
                // The listener captures this iteration's final tab and bean, so each tab opens its
                // own child.
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSubTab(tab, bean);
                    }
                });
                mSubTabs.add(tab);
            }

            if (!mSubTabs.isEmpty()) {
                // Runs selectSubTab for the first child straight away.
                mSubTabs.get(0).performClick();
            }
        }
    }

    private void selectSubTab(final TextView tab, final CdkgBean.DataBean.SubListBean bean) {
        if (mSubTabs != null && !mSubTabs.isEmpty()) {
            for (TextView subTab : mSubTabs) {
                subTab.setSelected(false);
            }
            tab.setSelected(true);

            // A child with an empty URL still becomes the selected tab, but the previously loaded
            // page stays in place.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getUrl());
                webViewFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.base_sub_content, webViewFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
