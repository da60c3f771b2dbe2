/*
 * Builds its layout in code inside the rounded box from ProtocolDialog.box: a scrolling column for
 * the tips and a confirm bar under it. Callers create the dialog, then call setContent, which
 * fills the column and gives the confirm bar its click listener. Until setContent runs, the bar
 * has no listener. Pressing confirm sends the close request and dismisses the dialog straight
 * away, without waiting for the server's reply.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.bean.VipMessageEntity;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;

/**
 * Member tips shown after login: the images or the lines of text of the tips message, and a
 * confirm button that tells the server the tips were closed.
 */
public class VipDialog extends Dialog {

    /**
     * Column inside the ScrollView that gets one view per image or tip line.
     */
    private LinearLayout mContent;
    private TextView mConfirm;

    public VipDialog(Activity activity) {
        super(activity, android.R.style.Theme_Holo_NoActionBar_Overscan);
        init();
    }

    private void init() {
        LinearLayout box = ProtocolDialog.box(this);
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);

        // Content 80%, button 20% of the box height.
        ScrollView scroll = new ScrollView(getContext());
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The scroll takes 80% of the box height: a 300 px box gives 240 px for the content and 60
        // px for the button.
        box.addView(scroll, new LinearLayout.LayoutParams(width, (int) (0.8 * height)));

        mConfirm = new TextView(getContext());
        mConfirm.setText(ResUtil.getString(getContext(), "e_twui4_confirm"));
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextColor(Color.WHITE);
        GradientDrawable btnBg = new GradientDrawable();
        // Only the two bottom corners are rounded, so the bar fits the bottom of the box.
        btnBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        btnBg.setColor(Color.parseColor("#57a7ee"));
        mConfirm.setBackgroundDrawable(btnBg);
        box.addView(mConfirm, new LinearLayout.LayoutParams(width, (int) (0.2 * height)));
    }

    /**
     * Fills the dialog from the tips data. PlatformHelper takes the timestamp before the sign, so
     * the two are passed on in that order when the tips are closed.
     */
    public void setContent(final VipMessageEntity.DataBean data, final String userId, final String sign, final String timestamp) {
        // Clears earlier content, so a repeated call replaces the tips instead of stacking them.
        mContent.removeAllViews();
        // imgFlag picks one list only: the images when true, the text lines otherwise; the other
        // list is not read.
        if (data.isImgFlag()) {
            for (String url : data.getImage()) {
                ImageView imageView = new ImageView(getContext());
                // adjustViewBounds keeps each image's aspect ratio while Glide fills it at full
                // width.
                imageView.setAdjustViewBounds(true);
                Glide.with(getContext()).load(url).into(imageView);
                mContent.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            for (String tip : data.getTips()) {
                TextView textView = new TextView(getContext());
                textView.setText(tip);
                textView.setTextColor(Color.parseColor("#6f6f6f"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setPadding(20, 10, 20, 10);
                mContent.addView(textView);
            }
        }
        // The listener is replaced on each call, so confirm always closes the id of the latest
        // data.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformHelper.closeTipsMessage(getContext(), userId, timestamp, sign, data.getId(), new PlatformCallback.TipsMessageCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Both outcomes are only logged; neither one reopens or changes the
                        // dialog.
                        LogUtils.i("closeTipsMessage: " + result);
                    }

                    @Override
                    public void onError() {
                        LogUtils.w("closeTipsMessage failed");
                    }
                });
                // Dismissed right after the request is sent, not in its callbacks, so the tips
                // close even if the request fails.
                dismiss();
            }
        });
    }
}
