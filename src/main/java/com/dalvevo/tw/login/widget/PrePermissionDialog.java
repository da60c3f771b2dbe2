/*
 * Shows a fixed notice before a permission request: a centred white rounded card whose upper 70%
 * holds text from the e_twui4_pd_pre_content resource and whose lower 30% is one wide pressable
 * bar with a label and an icon. The bar is the only control, and tapping it cancels the dialog, so
 * callers learn of the tap through the dialog's cancel or dismiss listeners. Nothing can be
 * configured after construction; the layout is built once in the constructor.
 */
package com.dalvevo.tw.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;

public class PrePermissionDialog extends Dialog {
    public PrePermissionDialog(Context context) {
        // Uses the default dialog theme; the window background is made transparent below so only
        // the card shows.
        super(context);
        init();
    }
    private void init(){
        // Outside touches do not close the notice.
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This must come before setContentView, or the window throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Refine layout
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setBackgroundColor(Color.TRANSPARENT);
        this.setContentView(layout);
        // Container layout
        LinearLayout containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable drawN = new GradientDrawable();
        drawN.setColor(Color.WHITE);
        drawN.setCornerRadius(radius);
        containerLayout.setBackgroundDrawable(drawN);
        // The card size comes from the same dimension resources as the message dialog, so the two
        // look alike.
        int height = (int) (getContext().getResources().getDimension(R.dimen.e_twui4_dialog_height));
        int width=(int)(getContext().getResources().getDimension(R.dimen.e_twui4_dialog_width));
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(width, height);
        // positon to center
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(containerLayout, layoutParams);
        // content
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.7));
        containerLayout.addView(contentLayout, contentLayoutParams);
        TextView tv = new TextView(getContext());
        tv.setText(ResUtil.getString(getContext(),"e_twui4_pd_pre_content"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#4c4c4c"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin=10;
        layoutParams1.rightMargin=10;
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(tv, layoutParams1);
        // bottom button
        GradientDrawable drawRN = new GradientDrawable();
        // Pairs are top-left, top-right, bottom-right, bottom-left; the last two are set, rounding
        // both bottom corners to follow the card.
        drawRN.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
        drawRN.setColor(Color.parseColor("#57a7ee"));
        GradientDrawable drawRP = new GradientDrawable();
        drawRP.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
        drawRP.setColor(Color.parseColor("#3991de"));
        StateListDrawable stateListDrawableR = new StateListDrawable();
        // The pressed state goes first, since the empty default matches every state.
        stateListDrawableR.addState(new int[]{android.R.attr.state_pressed},drawRP);
        stateListDrawableR.addState(new int[]{},drawRN);
        // A RelativeLayout rather than a Button, so the label can be centred while the icon is
        // pinned to the right on the same surface.
        RelativeLayout rl=new RelativeLayout(getContext());
        rl.setBackgroundDrawable(stateListDrawableR);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.3));
        containerLayout.addView(rl, btnLayoutParams);



        TextView goon=new TextView(getContext());
        goon.setText(ResUtil.getString(getContext(),"e_twui4_d_goon"));
        goon.setTextColor(Color.WHITE);
        goon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        goon.setGravity(Gravity.CENTER);
        goon.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams goonParam=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        goonParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(goon,goonParam);

        ImageView goonIcon=new ImageView(getContext());
        // Glide loads the drawable resource into the icon view.
        Glide.with(getContext()).load(R.drawable.e_twui4_dialog_goon).into(goonIcon);
        // Icon placement scales with card height; a 200 px card gives a 40 px square icon, 20 px
        // from the right and 10 px from the top of the 60 px bar, leaving 10 px below it.
        int marginRight=(int)(height*0.1);
        int marginTop=(int)(height*0.05);
        int size=(int)(height*0.2);
        RelativeLayout.LayoutParams goonIconParam=new RelativeLayout.LayoutParams(size,size);
        goonIconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goonIconParam.rightMargin=marginRight;
        goonIconParam.topMargin=marginTop;

        rl.addView(goonIcon,goonIconParam);

        // cancel() runs any cancel listener and then dismisses the dialog.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrePermissionDialog.this.cancel();
            }
        });



    }
}
