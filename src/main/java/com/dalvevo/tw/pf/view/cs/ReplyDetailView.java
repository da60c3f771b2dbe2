/*
 * Builds a scrollable thread view entirely in code: a vertical container of message rows followed
 * by a fixed re-ask button. Callers clear the rows with removeItems and then append them one by
 * one with addPlayerItem or addCsItem. Both inflate a row through addItem and then fill in its
 * icon; the service variant also sets up the grade label. Rows appear in call order, and the
 * button stays below them because rows only go into the inner container.
 */
package com.dalvevo.tw.pf.view.cs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.tw.R;
import com.dalvevo.util.GlideUtil;

/**
 * One question's thread: the player's messages and the service's replies in order, and a
 * re-ask button below them. A reply not graded yet offers a grade link; a graded one shows its
 * score.
 */
public class ReplyDetailView extends ScrollView {
    private final LinearLayout mItems;
    private final TextView mReAsk;

    public ReplyDetailView(Context context) {
        super(context);
        // This wrapper exists because a ScrollView holds a single direct child; the rows container
        // and the button both live inside it.
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        body.addView(mItems);
        mReAsk = new TextView(context);
        mReAsk.setText(R.string.m_twpf_cs_reask);
        // The padding is given in raw pixels, not dp, so the button's inner spacing varies with
        // screen density.
        mReAsk.setPadding(20, 10, 20, 10);
        mReAsk.setBackgroundResource(R.drawable.m_twpf_rectangle_2eade4);
        body.addView(mReAsk);
        addView(body);
    }

    public void setReAskListener(View.OnClickListener listener) {
        mReAsk.setOnClickListener(listener);
    }

    /**
     * Only the message rows are cleared. The re-ask button and its listener stay, so a caller can
     * refill the thread without rebuilding the view.
     */
    public void removeItems() {
        mItems.removeAllViews();
    }

    public void addPlayerItem(String time, String content, MemberInfo.ResultBean.UserInfoBean userInfo) {
        View item = addItem(time, content);
        ImageView icon = item.findViewById(R.id.cs_detail_icon);
        // A non-empty icon URL is loaded rounded. Otherwise a default avatar is used: the girl
        // image only when the sex field is exactly "0", and the boy image for any other value or a
        // null user.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getIcon())) {
            GlideUtil.loadUrlIntoRoundImage(getContext(), userInfo.getIcon(), icon);
        } else {
            icon.setImageResource(userInfo != null && "0".equals(userInfo.getSex()) ? R.drawable.m_twpf_user_default_girl : R.drawable.m_twpf_user_default_boy);
        }
    }

    public void addCsItem(String time, String content, String icon, String score, View.OnClickListener gradeListener) {
        View item = addItem(time, content);
        ImageView iconView = item.findViewById(R.id.cs_detail_icon);
        // The bundled service image is set first, so the view has an image before
        // GlideUtil.loadUrl is asked for the remote icon.
        iconView.setImageResource(R.drawable.m_twpf_float_item_cs);
        GlideUtil.loadUrl(getContext(), icon, iconView);
        TextView grade = item.findViewById(R.id.cs_detail_grade);
        // Only service rows make the grade label visible; player rows leave it as the layout
        // inflates it.
        grade.setVisibility(View.VISIBLE);
        // A score of "0" or none means the reply has not been graded yet.
        if (TextUtils.isEmpty(score) || "0".equals(score)) {
            grade.setText(R.string.m_twpf_cs_grade);
            grade.setOnClickListener(gradeListener);
        } else {
            // The score is appended as is: a score of "4" shows the graded text followed by "4".
            // No click listener is set here, and each row is freshly inflated, so a graded reply
            // cannot be graded again from this label.
            grade.setText(getResources().getString(R.string.m_twpf_cs_graded) + score);
        }
    }

    private View addItem(String time, String content) {
        // Inflated with mItems as parent but not attached, so the row gets layout params suited to
        // the container; it is added explicitly below.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_reply_detail_item, mItems, false);
        ((TextView) item.findViewById(R.id.cs_detail_time)).setText(time);
        ((TextView) item.findViewById(R.id.cs_detail_content)).setText(content);
        mItems.addView(item);
        return item;
    }
}
