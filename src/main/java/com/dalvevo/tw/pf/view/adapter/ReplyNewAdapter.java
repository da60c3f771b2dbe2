/*
 * Lists customer-service questions by title and last-modified day, and passes a tapped row's bean
 * to the Callback given to setCallback. appendDatas swaps in the whole list rather than adding to
 * it, then redraws. refresh only redraws, for when the caller changed the beans in place.
 */
package com.dalvevo.tw.pf.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.QuestionList;
import com.dalvevo.tw.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @ 类描述：客服问题回复列表的适配器
 */

public class ReplyNewAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty, so getCount returns 0 until appendDatas gets a list.
     */
    private ArrayList<QuestionList.ResultBean> csReplys = new ArrayList<>();
    private Callback mCallback;

    public ReplyNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list replaces the current one instead of being added to it; null is ignored.
     */
    public void appendDatas(ArrayList<QuestionList.ResultBean> csReplys) {
        if (csReplys == null)
            return;
        this.csReplys = csReplys;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return csReplys.size();
    }

    @Override
    public Object getItem(int position) {
        return csReplys.get(position);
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
            View detailView = LayoutInflater.from(context).inflate(R.layout.m_twpf_cs_reply_new_item, null);

            holder.csReplyContent = (TextView) detailView.findViewById(R.id.cs_reply_content);
            holder.csReplyTime = (TextView) detailView.findViewById(R.id.cs_reply_time);
            detailView.setTag(holder);
            convertView = detailView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QuestionList.ResultBean bean = csReplys.get(position);
        holder.csReplyContent.setText(bean.getQuestionsTitle());
        holder.csReplyTime.setText(timeFormatDate(bean.getModifiedTime()));
        // The listener is rebuilt on each bind with this row's bean. With no callback set, taps do
        // nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mCallback!=null){
                    mCallback.onItemClick(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Parses "yyyy-MM-dd hh:mm:ss" text and returns only the "yyyy-MM-dd" part. Empty or
     * unparseable input returns null, which leaves the time view empty.
     */
    private String timeFormatDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) return null;
        DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Parsing and formatting use the same default time zone, so the day shown is the one
            // in the input text.
            date = formatter1.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // Parsing succeeded here, so date is not null.
        return formatter2.format(date);
    }


    /**
     * 声明控件
     */
    public static class ViewHolder {
        private TextView csReplyContent;
        private TextView csReplyTime;

    }

    /**
     * May be set at any time; each tap reads the current value.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void openReplydetail(int position) {

    }


   /**
    * Receives the full bean of the tapped question row.
    */
   public interface Callback{
       void onItemClick(QuestionList.ResultBean bean);
   }
}
