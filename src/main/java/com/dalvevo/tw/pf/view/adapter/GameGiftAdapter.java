/*
 * Fills a list view with gift rows that show title, description, remaining count and a claim
 * button. The caller passes the list through refresh and gives a giftGetNowOnClick, which receives
 * the row position when an unclaimed gift's button is tapped. Rows are recycled through ViewHolder
 * tags.
 */
package com.dalvevo.tw.pf.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.tw.R;

import java.util.ArrayList;

/**
 * @ 类描述：游戏所有礼包列表的适配器
 */

public class GameGiftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until refresh is called.
     */
    private ArrayList<AppGetGifts.ResultBean> gifts = new ArrayList<>();
    private giftGetNowOnClick mGetNowOnClick;
    public GameGiftAdapter(Context context, giftGetNowOnClick getNowOnClick) {
        this.context = context;
        this.mGetNowOnClick = getNowOnClick;
    }

    /**
     * Replaces the list reference without notifyDataSetChanged, so the caller must trigger the
     * redraw. The list must not be null, since getCount calls size on it.
     */
    public void refresh(ArrayList<AppGetGifts.ResultBean> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View detailView = LayoutInflater.from(context).inflate(R.layout.m_twpf_gift_item, null);

            holder.giftTitle = (TextView) detailView.findViewById(R.id.game_gift_title);
            holder.giftDes = (TextView) detailView.findViewById(R.id.game_gift_content);
            holder.giftRemain = (TextView) detailView.findViewById(R.id.game_gift_remain);
            holder.giftReward = (TextView) detailView.findViewById(R.id.game_gift_reward_btn);

            detailView.setTag(holder);
            convertView = detailView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The empty listener takes the tap for the row itself, so tapping the row outside the
        // button does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AppGetGifts.ResultBean bean = gifts.get(position);

        holder.giftTitle.setText(bean.getGoodsTypeName());
        holder.giftDes.setText(bean.getAwardDesc());
        // Text is the prefix string, then the total, then the suffix string.
        holder.giftRemain.setText(context.getResources().getString(R.string.m_twpf_gift_has_remain) + bean.getTotal() + context.getResources().getString(R.string.m_twpf_gift_ge));

        //1,已领取；0,未领取
        if(bean.getUserHasGot() == 1){
            // Value 1 means claimed: the button shows the claimed text, is not clickable and gets
            // the grey background.
            holder.giftReward.setText(context.getResources().getString(R.string.m_twpf_gift_gift_has_get));
            holder.giftReward.setClickable(false);
            holder.giftReward.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
        }else{
            // Any value other than 1 is treated as unclaimed.
            holder.giftReward.setText(context.getResources().getString(R.string.m_twpf_gift_gift_get));
            holder.giftReward.setClickable(true);
            holder.giftReward.setBackgroundResource(R.drawable.m_twpf_rectangle_00a0e9);
            holder.giftReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position, not the bean; the caller can look the gift up with
                    // getItem.
                    mGetNowOnClick.onClickItem(position);
                }
            });
        }

        return convertView;
    }
    /**
     * Receives the adapter position of the gift whose claim button was tapped.
     */
    public interface giftGetNowOnClick{
        void onClickItem(int position);
    }
    /**
     * 声明控件
     */
    public static class ViewHolder {
        private TextView giftTitle;
        private TextView giftDes;
        private TextView giftRemain;
        private TextView giftReward;

    }

}
