/*
 * Shows the account-management page: a title with a back button, one change-password button built
 * in code, and a delete-account link. The button replaces this screen with ChangeFragment, and the
 * link starts WebActivity. The fragment holds no presenter and no state of its own.
 */
package com.dalvevo.tw.login.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.WebActivity;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ManageButton;

/**
 * Account management reached from the login screen, before any login: change an account's
 * password, or open the delete-account page.
 */
public class ManageFragment extends BaseFragment {

    public static final String FLAG = "Flag_Manage";

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_manage;
    }

    @Override
    protected void initViews() {
        TrackUtil.logEvent(getContext(), "s33100", null);
        RelativeLayout titleRl = mLayout.findViewById(R.id.manage_title);
        ((TextView) titleRl.findViewById(R.id.title)).setText(getString("e_twui4_account_manage"));
        // Back pops the fragment back stack.
        titleRl.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // The button is built in code, not from the layout, and goes into the first row with the
        // width from the dimension resource and the full height of that row.
        ManageButton changeBtn = new ManageButton(getContext(), ManageButton.TYPE_CHANGE);
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ChangeFragment());
            }
        });
        // getDimension returns pixels as a float; the cast drops any fraction, so 120.7 becomes
        // 120.
        int width = (int) getResources().getDimension(R.dimen.e_twui4_manage_item_width_in);
        LinearLayout line1 = mLayout.findViewById(R.id.manage_btn_layout_1);
        line1.addView(changeBtn, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView delete = mLayout.findViewById(R.id.manage_delete);
        delete.setText(getString("e_twui4_manage_delete"));
    }

    @Override
    protected void initListener() {
        // WebActivity picks the delete-account page from the "accountManagement" config.
        mLayout.findViewById(R.id.manage_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain intent with no extras.
                startActivity(new Intent(getActivity(), WebActivity.class));
            }
        });
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
