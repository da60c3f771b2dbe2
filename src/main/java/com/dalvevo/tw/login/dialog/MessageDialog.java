/*
 * Builds a modal consent prompt entirely in code: a centred rounded white box split into a message
 * area, a line with links to the service terms and privacy policy, and cancel-login and
 * agree-login buttons. Each link opens a ProtocolDialog with a URL taken from the advertisingAudit
 * config, else a DomainHelper value, else a built-in default. The caller's CallBack gets one of
 * onDisagree, onAgree or onCancel from the left button, the right button or the back key, just
 * before the dialog is cancelled. Touches outside the box do not close it.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;

public class MessageDialog extends Dialog {

    /**
     * May be null; every notification checks it first.
     */
    private CallBack mCallBack;
    private Button mLeftBtn;
    private Button mRightBtn;
    private RelativeLayout mContentLayout;

    public MessageDialog(Context context, CallBack callBack) {
        // A full-screen theme with no action bar, so the dimmed backdrop covers the whole screen.
        super(context, android.R.style.Theme_Holo_NoActionBar_Overscan);

        mCallBack = callBack;

        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // Semi-transparent black dims the screen behind the box; the title feature is requested
        // before setContentView, as Android requires.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // A transparent full-window root exists only to centre the box with CENTER_IN_PARENT.
        RelativeLayout all = new RelativeLayout(getContext());
        all.setBackgroundColor(Color.TRANSPARENT);
        setContentView(all);

        LinearLayout mDialogBox = new LinearLayout(getContext());
        mDialogBox.setOrientation(LinearLayout.VERTICAL);

        float radius_l = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The same radius is reused for the buttons' bottom corners, which follow the box's
        // rounded edge.
        drawable.setCornerRadius(radius_l);
        mDialogBox.setBackgroundDrawable(drawable);

        int dialogHeight = (int)getContext().getResources().getDimension(R.dimen.e_twui4_dialog_height);
        int dialogWidth = (int) getContext().getResources().getDimension(R.dimen.e_twui4_dialog_width);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dialogWidth,dialogHeight);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        all.addView(mDialogBox,rlp);

        //内容区域
        mContentLayout = new RelativeLayout(getContext());
        mContentLayout.setBackgroundColor(Color.TRANSPARENT);
        // The box height is split 50/20/30 between message, link line and buttons: a 200 px box
        // gives 100, 40 and 60 px, with each cast dropping fractions. setMessage runs only after
        // mContentLayout exists, since it returns early while that field is null.
        mDialogBox.addView(mContentLayout,new LinearLayout.LayoutParams(dialogWidth,(int)(0.5*dialogHeight)));
        setMessage(ResUtil.getString(getContext(),"e_twui4_d_protocol_notice"));

        LinearLayout protocolLayout = new LinearLayout(getContext());
        protocolLayout.setOrientation(LinearLayout.HORIZONTAL);
        protocolLayout.setBackgroundColor(Color.TRANSPARENT);
        protocolLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mDialogBox.addView(protocolLayout,new LinearLayout.LayoutParams(dialogWidth,(int)(0.2*dialogHeight)));

        TextView mProtocolPreTv = new TextView(getContext());
        mProtocolPreTv.setText(ResUtil.getString(getContext(),"e_twui4_d_protocol_pre"));
        // All five link-line fragments use 8 dip text and sit side by side in one horizontal row
        // that does not wrap.
        mProtocolPreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        TextView mServiceProtocolTV = new TextView(getContext());
        mServiceProtocolTV.setText(ResUtil.getString(getContext(),"e_twui4_d_service_protocol"));
        // setFlags replaces all paint flags with the underline flag alone, which marks the text as
        // a link.
        mServiceProtocolTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mServiceProtocolTV.setTextColor(Color.parseColor("#85d1ee"));
        mServiceProtocolTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        // Read once and used by both links; when the config is absent, both fall through to domain
        // values.
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(getContext(),"advertisingAudit", AdvertisingAudit.class);

        String useTermsFromDomain;
        if (advertisingAudit != null){
            useTermsFromDomain = advertisingAudit.getTermsLink();
        }else {
            useTermsFromDomain = null;
        }
        // Terms link order: config termsLink, then the "useterms" domain value, then the built-in
        // address; an empty string counts as missing at each step.
        if (TextUtils.isEmpty(useTermsFromDomain)){
            useTermsFromDomain = DomainHelper.getDomainValue(getContext(), "useterms");
        }
        String useTerms = TextUtils.isEmpty(useTermsFromDomain) ?
                "https://sdk-download.publisher.example/policy/service.html" :
                useTermsFromDomain;
        //设置点击链接事件
        final String serviceProtocolUrl = useTerms;
        // The ProtocolDialog opens over this prompt; its callbacks are empty, so reading the
        // document neither agrees nor closes this prompt.
        mServiceProtocolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ResUtil.getString(getContext(),"e_twui4_d_service_protocol_title");
                ProtocolDialog protocolDialog = new ProtocolDialog(getContext(), title,serviceProtocolUrl,
                        new ProtocolDialog.CallBack() {
                            @Override
                            public void onAgree() {

                            }

                            @Override
                            public void onDisagree() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                protocolDialog.show();
            }
        });

        TextView mProtocolAndTv = new TextView(getContext());
        mProtocolAndTv.setText(ResUtil.getString(getContext(),"e_twui4_d_protocol_and"));
        mProtocolAndTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        TextView mPrivacyTV = new TextView(getContext());
        mPrivacyTV.setText(ResUtil.getString(getContext(),"e_twui4_d_privacy_protocol"));
        mPrivacyTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyTV.setTextColor(Color.parseColor("#85d1ee"));
        mPrivacyTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        String messageTerms;
        if (advertisingAudit != null){
            messageTerms = advertisingAudit.getMessageTerms();
        }else{
            messageTerms = null;
        }
        // Same fallback for privacy: config messageTerms, then "privacypolicy", then the built-in
        // address.
        if (TextUtils.isEmpty(messageTerms)){
            messageTerms =DomainHelper.getDomainValue(getContext(),"privacypolicy");
        }

        String privacyPolicy = TextUtils.isEmpty(messageTerms) ?
                "https://sdk-download.publisher.example/policy/privacy.html" :
                messageTerms;
        //设置点击链接事件
        final String privacyProtocolUrl = privacyPolicy;
        mPrivacyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ResUtil.getString(getContext(),"e_twui4_d_privacy_protocol_title");
                ProtocolDialog protocolDialog = new ProtocolDialog(getContext(), title,privacyProtocolUrl,
                        new ProtocolDialog.CallBack() {
                            @Override
                            public void onAgree() {

                            }

                            @Override
                            public void onDisagree() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                protocolDialog.show();
            }
        });

        TextView mProtocolEndTv = new TextView(getContext());
        mProtocolEndTv.setText(ResUtil.getString(getContext(),"e_twui4_d_protocol_end"));
        mProtocolEndTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);

        // The order of addView calls sets the reading order: prefix, terms link, joiner, privacy
        // link, ending.
        protocolLayout.addView(mProtocolPreTv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        protocolLayout.addView(mServiceProtocolTV,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        protocolLayout.addView(mProtocolAndTv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        protocolLayout.addView(mPrivacyTV,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        protocolLayout.addView(mProtocolEndTv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        //按钮区域
        LinearLayout btnLayout = new LinearLayout(getContext());
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setBackgroundColor(Color.TRANSPARENT);
        mDialogBox.addView(btnLayout,new LinearLayout.LayoutParams(dialogWidth,(int)(0.3*dialogHeight)));

        //取消登录
        mLeftBtn = new Button(getContext());
        setButtonStyle(mLeftBtn);

        GradientDrawable leftDrawable = new GradientDrawable();
        // Radii pairs run top-left, top-right, bottom-right, bottom-left; only the last pair is
        // set, so only the bottom-left corner is rounded to match the box.
        leftDrawable.setCornerRadii(new float[]{0,0,0,0,0,0,radius_l,radius_l});
        leftDrawable.setColor(Color.parseColor("#00d2c1"));
        mLeftBtn.setBackgroundDrawable(leftDrawable);
        mLeftBtn.setText(ResUtil.getString(getContext(),"e_twui4_d_protocol_cancel_login"));
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports disagreement, not onCancel, then closes.
                if (mCallBack != null){
                    mCallBack.onDisagree();
                }
                cancel();
            }
        });

        //agree login
        mRightBtn = new Button(getContext());
        setButtonStyle(mRightBtn);
        GradientDrawable rightDrawable = new GradientDrawable();
        // Only the third pair is set, rounding just the bottom-right corner.
        rightDrawable.setCornerRadii(new float[]{0,0,0,0,radius_l,radius_l,0,0});
        rightDrawable.setColor(Color.parseColor("#57a7ee"));
        mRightBtn.setBackgroundDrawable(rightDrawable);
        mRightBtn.setText(ResUtil.getString(getContext(),"e_twui4_d_protocol_agree_login"));
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null){
                    mCallBack.onAgree();
                }
                cancel();
            }
        });

        // Equal weights split the row in half; the 2 px inner margins leave a 4 px gap between the
        // buttons.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        left.rightMargin=2;
        btnLayout.addView(mLeftBtn,left);
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
        right.leftMargin=2;
        btnLayout.addView(mRightBtn,right);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press only: reports onCancel, which is separate from the disagree button,
        // then closes; false marks the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mCallBack != null){
                mCallBack.onCancel();
            }
            cancel();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each dismissal path calls exactly one of these.
     */
    public interface CallBack {
        void onAgree();

        void onDisagree();

        void onCancel();
    }

    /**
     * Zero padding lets the 11 dip white label centre within the short button row.
     */
    private void setButtonStyle(Button btn){
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(0,0,0,0);
    }

    /**
     * Replaces any shown message with a single centred grey label, 10 px from each side.
     */
    private void setMessage(String message) {
        if (mContentLayout == null) {
            return;
        }

        mContentLayout.removeAllViews();
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#6f6f6f"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        RelativeLayout.LayoutParams rlpContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpContent.leftMargin = 10;
        rlpContent.rightMargin = 10;
        rlpContent.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentLayout.addView(messageView, rlpContent);
    }

}
