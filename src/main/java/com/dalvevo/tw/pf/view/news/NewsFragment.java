/*
 * Builds the news screen's tab bar and swaps the page shown below it. The first tab comes from the
 * cached menu list (the entry with id "2") and opens NewsSubFragment. Up to four more tabs come
 * from the activity list that ActivityPresenter fetches for the current server code, and each
 * opens an ActivitySubFragment with that activity's title and URL. All tabs share mTabs, so any
 * click clears every selection before marking its own, and each click replaces whatever fragment
 * fills news_container.
 */
package com.dalvevo.tw.pf.view.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.pf.bean.ActivityList;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.contract.ActivityContract;
import com.dalvevo.common.pf.presenter.ActivityPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActivityContract.View so the presenter can deliver the fetched list through
 * setActivityList.
 */
public class NewsFragment extends BaseFragment implements ActivityContract.View {
    private LinearLayout mTabLayout;
    private FrameLayout mContainer;
    /**
     * Tabs in the order they were made visible; the list is used only to clear the selected state
     * across all of them on a click.
     */
    private ArrayList<TextView> mTabs;
    private ActivityPresenter mPresenter = new ActivityPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_news, container, false);
        mTabLayout = view.findViewById(R.id.news_nav_layout);
        mContainer = view.findViewById(R.id.news_container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached here so that, by the time getActivityList is called at the end of
        // this method, the presenter has a view to return results to.
        mPresenter.attachView(this);

        mTabs = new ArrayList<>();

        List<CdkgBean.DataBean.SubListBean> subList = PlatformManager.getInstance().getMenuInfoList(getContext());
        if (subList != null && !subList.isEmpty()) {
            for (CdkgBean.DataBean.SubListBean subListBean : subList) {
                // Only the first entry with id "2" gets a tab, and the break stops the search
                // there. With no such entry, no page is opened until an activity tab is clicked.
                if ("2".equals(subListBean.getId())) {
                    View tab1 = mTabLayout.findViewById(R.id.news_nav_0);
                    mTabs.add((TextView) tab1);
                    TextView tab = (TextView) tab1;
                    tab.setVisibility(View.VISIBLE);
                    tab.setText(subListBean.getName());
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (TextView tabView : mTabs) {
                                tabView.setSelected(false);
                            }
                            tab.setSelected(true);
                            intiSubNewsFragment();
                        }
                    });
                    // performClick runs the listener above at once, so this tab starts selected
                    // and NewsSubFragment is shown before the activity list arrives.
                    tab.performClick();
                    break;
                }
            }
        }

        // The cast requires the hosting activity to be a PlatformActivity; its server code and the
        // package version are the request parameters.
        mPresenter.getActivityList(((PlatformActivity) getActivity()).getPlatformEntity().getServerCode(), Constants.PACKAGE_VERSION);
    }

    private void intiSubNewsFragment() {
        // Uses the activity's fragment manager, so news_container is looked up in the activity's
        // view hierarchy.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.news_container, new NewsSubFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setActivityList(ActivityList activityList) {
        if (activityList == null) {
            return;
        }
        // Any response code other than "1000" leaves the activity tabs hidden.
        if ("1000".equals(activityList.getCode())) {
            List<ActivityList.ResultBean> result = activityList.getResult();
            if (result != null && !result.isEmpty()) {
                // The four fixed views news_nav_1 to news_nav_4 are filled in result order. With 2
                // results, only news_nav_1 and news_nav_2 become visible, and any result past the
                // fourth is ignored.
                if (result.size() >= 1) {
                    final ActivityList.ResultBean bean = result.get(0);
                    View tab1 = mTabLayout.findViewById(R.id.news_nav_1);
                    mTabs.add((TextView) tab1);
                    intiTab((TextView) tab1, bean);
                }

                if (result.size() >= 2) {
                    final ActivityList.ResultBean bean = result.get(1);
                    View tab2 = mTabLayout.findViewById(R.id.news_nav_2);
                    mTabs.add((TextView) tab2);
                    intiTab((TextView) tab2, bean);
                }

                if (result.size() >= 3) {
                    final ActivityList.ResultBean bean = result.get(2);
                    View tab3 = mTabLayout.findViewById(R.id.news_nav_3);
                    mTabs.add((TextView) tab3);
                    intiTab((TextView) tab3, bean);
                }

                if (result.size() >= 4) {
                    final ActivityList.ResultBean bean = result.get(3);
                    View tab4 = mTabLayout.findViewById(R.id.news_nav_4);
                    mTabs.add((TextView) tab4);
                    intiTab((TextView) tab4, bean);
                }
            }
        }
    }

    private void intiTab(final TextView tab, final ActivityList.ResultBean bean) {
        tab.setVisibility(View.VISIBLE);
        // Activity tabs are not clicked automatically, so the menu page stays shown until the user
        // picks an activity.
        tab.setText(bean.getActivityName());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop variable shadows the tab parameter only inside the loop; the
                // setSelected(true) after the loop applies to the clicked tab.
                for (TextView tab : mTabs) {
                    tab.setSelected(false);
                }
                tab.setSelected(true);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ActivitySubFragment fragment = new ActivitySubFragment();
                Bundle bundle = new Bundle();
                // Title and URL travel under ActivitySubFragment's own keys, which its onCreate
                // reads back.
                bundle.putString(ActivitySubFragment.TITLE, bean.getActivityName());
                bundle.putString(ActivitySubFragment.URL, bean.getActivityUrl());
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.news_container, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }
}
