/*
 * Drives four tabs of the shared tab layout. Each tap goes through selectTab, which marks one
 * label selected and swaps a newly built page into the tab container through the activity's
 * fragment manager. Which page the first tab shows depends on the login type and on the member
 * info cached in PlatformManager. The gift page reports back through onEven, which puts a red dot
 * on the serials label until that tab is opened. When the activity's intent carries the bind-phone
 * flag, every tab after the first is hidden.
 */
package com.dalvevo.tw.pf.view.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.FragmentObserver;

/**
 * Person center: the member's own page, the gift list, the gift serials already claimed and the
 * system notices, one tab each. A guest ("mac") login not yet bound to an account gets the page
 * that binds one. Opened for the game's bind-phone request, it shows the member's page alone.
 */
public class PersonFragment extends BaseFragment implements FragmentObserver {
    /**
     * Labels in tab order: person, gift, serial, notice. Both selectTab's index and the titles
     * array in onViewCreated rely on this order.
     */
    private TextView[] mTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_tabs, container, false);
        mTabs = new TextView[]{view.findViewById(R.id.tabs_nav_0), view.findViewById(R.id.tabs_nav_1),
                view.findViewById(R.id.tabs_nav_2), view.findViewById(R.id.tabs_nav_3)};
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the hosting activity's intent; false when the extra is absent.
        boolean single = getActivity().getIntent().getBooleanExtra(PlatformActivity.BIND_PHONE, false);
        int[] titles = {R.string.m_twpf_person_title_person, R.string.m_twpf_person_title_gift,
                R.string.m_twpf_person_title_serial, R.string.m_twpf_person_title_sys_info};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setText(titles[i]);
            // In single mode only index 0 stays visible; for example, index 2 becomes GONE.
            // Otherwise all four labels show.
            mTabs[i].setVisibility(single && i > 0 ? View.GONE : View.VISIBLE);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // The first page is opened by running tab 0's listener, so it passes through the same
        // guest check as a tap.
        mTabs[0].performClick();
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        Fragment fragment;
        // The bind page is chosen only when the login type is exactly "mac" and the member is not
        // known to be bound.
        if (index == 0 && "mac".equals(((PlatformActivity) getActivity()).getPlatformEntity().getLoginType())
                && isUnboundGuest()) {
            MeMacFragment macFragment = new MeMacFragment();
            // Once the guest is bound, the page turns into the member's own page.
            macFragment.setmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This re-runs selectTab(0), which checks the cached member info again. The
                    // member page replaces the bind page only if that info now reports a bound
                    // account.
                    mTabs[0].performClick();
                }
            });
            fragment = macFragment;
        } else if (index == 0) {
            fragment = new MeFragment();
        } else if (index == 1) {
            GiftFragment giftFragment = new GiftFragment();
            giftFragment.setObserver(this);
            fragment = giftFragment;
        } else if (index == 2) {
            // Clearing every drawable on the label removes the red dot that onEven set.
            mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            fragment = new SerialFragment();
        } else {
            fragment = new SysInfoFragment();
        }
        // The activity's fragment manager is used here rather than the child manager, so the new
        // page belongs to the activity, not to this fragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tabs_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private boolean isUnboundGuest() {
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        // Returns true on any null along the chain or when the bind flag is false. A missing or
        // partial member info therefore counts as an unbound guest.
        return memberInfo == null || memberInfo.getResult() == null || memberInfo.getResult().getUserInfo() == null
                || memberInfo.getResult().getUserInfo().getStatusInfo() == null
                || !memberInfo.getResult().getUserInfo().getStatusInfo().isIsBindEfunAccount();
    }

    @Override
    public void onEven(String type) {
        // A newly claimed gift marks the serials tab until it is opened.
        if ("serial_red".equals(type)) {
            // The dot is drawn at the right end of the serials label; other event types are
            // ignored.
            mTabs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.m_twpf_float_red_dot, 0);
        }
    }
}
