/*
 * Shows a settings sub-page whose title, tabs and web content come from the platform configuration
 * held by PlatformManager. onCreateView binds the views, then onViewCreated sets a default title,
 * finds the menu entry with id "1" and its child "1-2", and stores that child and the isDVis flag.
 * initView uses that stored state to build one tab per eligible child, or to load the entry's own
 * URL when no child qualifies. selectSubTab marks the clicked tab and swaps a WebViewFragment for
 * its URL into base_sub_content.
 */
package com.dalvevo.tw.pf.view.person;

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
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class SysInfoFragment extends BaseFragment {
    /**
     * Copied from the configuration data; children flagged as process are shown only when this is
     * true.
     */
    private boolean isDVis;
    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    /**
     * Tabs actually shown, in the same order as the filtered children; selectSubTab clears the
     * selection across all of them.
     */
    private ArrayList<TextView> mSubTabs;
    private FrameLayout mContent;
    /**
     * Stays null when the configuration is missing, its code is not "e1000", or ids "1" and "1-2"
     * are not found; initView then leaves the default title and an empty content area.
     */
    private CdkgBean.DataBean.SubListBean mSysInfoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container,false);
        mClose = inflate.findViewById(R.id.sub_close);
        mTitle = inflate.findViewById(R.id.sub_title);
        mTab = inflate.findViewById(R.id.sub_tab);
        mContent = inflate.findViewById(R.id.base_sub_content);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Set first so the page has a title even when no configuration matches; initView
        // overwrites it with a non-empty configured name.
        mTitle.setText(R.string.m_twpf_person_title_sys_info);
        CdkgBean cdkgBean = PlatformManager.getInstance().getCdkgBean();
        if ( cdkgBean != null && "e1000".equals(cdkgBean.getCode())) {
            if (cdkgBean.getData() != null) {
                List<CdkgBean.DataBean.SubListBean> menuInfo = cdkgBean.getData().getMenuInfo();
                isDVis = cdkgBean.getData().isDVis();
                if (menuInfo != null && !menuInfo.isEmpty()) {
                    for (CdkgBean.DataBean.SubListBean subListBean : menuInfo) {
                        if ("1".equals(subListBean.getId())) {
                            List<CdkgBean.DataBean.SubListBean> subList = subListBean.getSubList();
                            // Exits the outer loop, so a missing child list under id "1" leaves
                            // mSysInfoBean null.
                            if (subList == null) break;
                            for (CdkgBean.DataBean.SubListBean listBean : subList) {
                                if ("1-2".equals(listBean.getId())) {
                                    mSysInfoBean = listBean;
                                    break;
                                }
                            }
                            // Only the first entry with id "1" is searched, whether or not "1-2"
                            // was found in it.
                            break;
                        }
                    }
                }
            }
        }

        initView();
    }

    private void initView() {
        if (mSysInfoBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(mSysInfoBean.getName())) {
            mTitle.setText(mSysInfoBean.getName());
        }
        List<CdkgBean.DataBean.SubListBean> subList = mSysInfoBean.getSubList();
        List<CdkgBean.DataBean.SubListBean> dataList = new ArrayList<>();
        if (subList != null && !subList.isEmpty()) {
            for (int i = 0; i < subList.size(); i++) {
                CdkgBean.DataBean.SubListBean subListBean = subList.get(i);
                // A child is kept only if vis is true; if process is also true it additionally
                // needs isDVis. For example, vis=true, process=true and isDVis=false drops it,
                // while vis=true and process=false keeps it.
                boolean vis = subListBean.isVis();
                if (vis) {
                    boolean process = subListBean.isProcess();
                    if (process) {
                        if (isDVis) {
                            dataList.add(subListBean);
                        }
                    } else {
                        dataList.add(subListBean);
                    }
                }
            }
        }
        if (dataList.size() > 0) {
            mTab.setVisibility(View.VISIBLE);
            mSubTabs = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                CdkgBean.DataBean.SubListBean subListBean = dataList.get(i);
                // Kept child i maps to the layout view tagged "sub_tab_" + i, so the layout must
                // provide one tagged TextView per kept child.
                TextView tab = mTab.findViewWithTag("sub_tab_" + i);
                tab.setText(subListBean.getName());
                tab.setVisibility(View.VISIBLE);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each iteration captures its own tab and bean, so every listener opens
                        // its own URL.
                        selectSubTab(tab,subListBean);
                    }
                });
                mSubTabs.add(tab);
            }
            // Selecting the first tab loads its content without user input.
            mSubTabs.get(0).performClick();
        } else {
            // With no eligible children, the entry's own URL is shown instead; an empty URL leaves
            // the content area blank.
            String url = mSysInfoBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                WebViewFragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", mSysInfoBean.getUrl());
                fragment.setArguments(bundle);
                // replace removes any web fragment already in the container, and
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved.
                transaction.replace(R.id.base_sub_content,fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void selectSubTab(TextView textView,CdkgBean.DataBean.SubListBean subListBean) {
        if (mSubTabs == null || mSubTabs.isEmpty()) {
            return;
        }
        // Clearing every tab before selecting the clicked one keeps exactly one tab selected.
        for (TextView subTab : mSubTabs) {
            subTab.setSelected(false);
        }
        textView.setSelected(true);
        String url = subListBean.getUrl();
        // When the URL is empty, the highlight moves but the previously loaded page stays in
        // place.
        if (!TextUtils.isEmpty(url)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            WebViewFragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", subListBean.getUrl());
            fragment.setArguments(bundle);
            transaction.replace(R.id.base_sub_content,fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
