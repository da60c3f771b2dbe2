/*
 * Shows payment channels in a RecyclerView, with each row's view tree built in code instead of
 * inflated from XML. Every size is given in units of a 1080-pixel design and scaled by getFp
 * against the shorter screen side, read through PurchaseUiHelper. Views are tagged when created,
 * and the view holder finds them again by tag. Binding fills name, icon, optional corner image and
 * optional content from a ChannelItemBean and reports clicks by position to ItemClickCallback.
 */
package com.dalvevo.tw.pay.union.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pay.union.PurchaseUiHelper;
import com.dalvevo.tw.pay.union.bean.ChannelItemBean;

import java.util.List;

public class PurchaseChannelAdapter extends RecyclerView.Adapter<PurchaseChannelAdapter.ChannelViewHolder> {

    private List<ChannelItemBean> mChannelItemList;
    private Activity mActivity;
    private ItemClickCallback mItemClickCallback;

    public PurchaseChannelAdapter(Activity activity, List<ChannelItemBean> mChannelItemList, ItemClickCallback itemClickCallback) {
        this.mActivity = activity;
        // The list is stored by reference, so callers changing it must notify the adapter
        // themselves.
        this.mChannelItemList = mChannelItemList;
        this.mItemClickCallback = itemClickCallback;
    }


    /**
     * Builds a FrameLayout wrapping a vertical column: a head row (icon and name box, then a
     * corner image) above a red content line. The tags set here must match the ones
     * ChannelViewHolder searches for.
     */
    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //item
        FrameLayout frameLayout = new FrameLayout(mActivity);

        LinearLayout llItem = new LinearLayout(mActivity);
        llItem.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llHead = new LinearLayout(mActivity);
        llHead.setOrientation(LinearLayout.HORIZONTAL);
        llHead.setBackgroundResource(R.drawable.e_tw_purchase_item_bg);
        {
            LinearLayout llName = new LinearLayout(mActivity);
            llName.setBackgroundResource(R.drawable.e_tw_purchase_icon_name_bg);
            llName.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iconImg = new ImageView(mActivity);
            iconImg.setTag("iconImg");
            // Sizes are design values scaled by getFp, so the row keeps its proportions on any
            // screen.
            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(getFp(200), getFp(60));
            layoutParamsImg.leftMargin = getFp(25);
            layoutParamsImg.gravity = Gravity.CENTER_VERTICAL;
            llName.addView(iconImg, layoutParamsImg);

            TextView nameTv = new TextView(mActivity);
            nameTv.setTag("nameTv");
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(30));
            nameTv.setTextColor(Color.BLACK);
            nameTv.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams layoutParamsName = new LinearLayout.LayoutParams(getFp(290), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsName.leftMargin = getFp(25);
            layoutParamsName.gravity = Gravity.CENTER_VERTICAL;
            llName.addView(nameTv, layoutParamsName);

            // The icon and name box sits at a fixed 547 by 123 design units inside the
            // 142-unit-high head row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getFp(547), getFp(123));
            layoutParams.leftMargin = getFp(25);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            llHead.addView(llName, layoutParams);

            ImageView cornerImg = new ImageView(mActivity);
            cornerImg.setTag("cornerImg");
            LinearLayout.LayoutParams layoutParamsCorner = new LinearLayout.LayoutParams(getFp(254), getFp(84));
            layoutParamsCorner.leftMargin = getFp(25);
            layoutParamsCorner.gravity = Gravity.CENTER_VERTICAL;
            llHead.addView(cornerImg, layoutParamsCorner);
        }


        LinearLayout.LayoutParams layoutParamsHead = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFp(142));
        llItem.addView(llHead, layoutParamsHead);

        {
            TextView contentTv = new TextView(mActivity);
            contentTv.setTag("contentTv");
            // The content line is limited to one line and a fixed 36-unit height.
            contentTv.setMaxLines(1);
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(30));
            contentTv.setTextColor(Color.RED);
            LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFp(36));
            layoutParamsContent.topMargin = getFp(10);
            llItem.addView(contentTv, layoutParamsContent);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin spaces rows apart, since the adapter adds no divider.
        layoutParams.bottomMargin = getFp(15);
        frameLayout.addView(llItem, layoutParams);

        // RecyclerView.LayoutParams make each row fill the list's width while wrapping its height.
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ChannelViewHolder(frameLayout);
    }

    /**
     * Icon and corner strings are passed straight to Glide as bitmap sources.
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder channelViewHolder, int position) {
        ChannelItemBean channelItemBean = mChannelItemList.get(position);
        channelViewHolder.nameTv.setText(channelItemBean.getName());
        Glide.with(mActivity).asBitmap().load(channelItemBean.getIcon()).into(channelViewHolder.iconImg);
        // Visibility is set in both branches because recycled holders may still be hidden or shown
        // from a previous item.
        if (TextUtils.isEmpty(channelItemBean.getCorner())) {
            channelViewHolder.cornerImg.setVisibility(View.GONE);
        } else {
            channelViewHolder.cornerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).asBitmap().load(channelItemBean.getCorner()).into(channelViewHolder.cornerImg);
        }

        if (TextUtils.isEmpty(channelItemBean.getContent())) {
            channelViewHolder.contentTv.setVisibility(View.GONE);
        } else {
            channelViewHolder.contentTv.setVisibility(View.VISIBLE);
            channelViewHolder.contentTv.setText(channelItemBean.getContent());
        }

        channelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickCallback != null) {
                    mItemClickCallback.onClick(channelViewHolder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mChannelItemList.size();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        ImageView iconImg;
        ImageView cornerImg;
        TextView contentTv;

        /**
         * The lookups find nothing unless the view was built by onCreateViewHolder with the same
         * tags.
         */
        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewWithTag("nameTv");
            iconImg = itemView.findViewWithTag("iconImg");
            cornerImg = itemView.findViewWithTag("cornerImg");
            contentTv = itemView.findViewWithTag("contentTv");
        }
    }


    /**
     * Scales a design value by the shorter screen side divided by 1080. For a 720 by 1600 screen,
     * getFp(200) = 720 / 1080 * 200 = 133.3, truncated to 133. Each call refreshes
     * PurchaseUiHelper's metrics from this activity twice.
     */
    private int getFp(int px) {
        return (int) ((double) Math.min(PurchaseUiHelper.getInstance(mActivity).getPxWidth(), PurchaseUiHelper.getInstance(mActivity).getPxHeight()) / 1080 * px);
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickCallback {
        void onClick(int position);
    }

}
