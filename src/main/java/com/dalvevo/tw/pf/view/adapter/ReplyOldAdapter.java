/*
 * Feeds a list widget with question records, showing each row's title, a month-day date and a
 * rough age tip taken from the record's modified time. The caller passes a list to appendDatas and
 * registers a Callback through setmCallback, and getView reads both when rows are bound and
 * clicked. Both static helpers parse text in the "yyyy-MM-dd HH:mm:ss" pattern: one reformats it
 * for display, the other returns epoch milliseconds for the age tip.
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

public class ReplyOldAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before any data arrives.
     */
    private ArrayList<QuestionList.ResultBean> csReplys = new ArrayList<>();
    private Context context;
    private Callback mCallback;

    public ReplyOldAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the held list with the caller's own reference instead of adding to it, so later
     * changes to that list appear after refresh.
     */
    public void appendDatas(ArrayList<QuestionList.ResultBean> csReplys) {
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
        ViewHolder viewHolder;
        View v;
        // Recycled rows already carry their ViewHolder in the tag, so the view lookups below run
        // once per inflated row.
        if (convertView != null) {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.m_twpf_cs_reply_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.csReplyContent = (TextView) v.findViewById(R.id.cs_reply_old_content);
            viewHolder.csReplyTime = (TextView) v.findViewById(R.id.cs_reply_old_time);
            viewHolder.csReplyItemTime = (TextView) v.findViewById(R.id.cs_reply_history_time);
            v.setTag(viewHolder);
        }
        final QuestionList.ResultBean bean = csReplys.get(position);
        viewHolder.csReplyContent.setText(bean.getQuestionsTitle());
        viewHolder.csReplyItemTime.setText(timeFormatDate(bean.getModifiedTime()));
        // The listener is set again on every bind so a recycled row reports the bean at its
        // current position; with no callback set, a click does nothing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(bean);
                }
            }
        });
        // timeFormatLong returns 0 for missing or unparseable text, and the check below then skips
        // setting the age tip.
        long questTime = timeFormatLong(bean.getModifiedTime());
        long now = System.currentTimeMillis();
        long between = now - questTime;
        if (questTime != 0) {
            // The 30, 60 and 90 day limits need long literals because 30 days in milliseconds,
            // 2,592,000,000, exceeds int range, while 15 days, 1,296,000,000, still fits. A 20-day
            // gap of 1,728,000,000 ms selects the half-month tip.
            if (between > 15 * 24 * 3600 * 1000 && between < 30L * 24 * 3600 * 1000) {
                viewHolder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_half_month);
            } else if (between > 30L * 24 * 3600 * 1000 && between < 60L * 24 * 3600 * 1000) {
                viewHolder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_one_month);
            } else if (between > 60L * 24 * 3600 * 1000 && between < 90L * 24 * 3600 * 1000) {
                viewHolder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_two_month);
            } else {
                viewHolder.csReplyTime.setText(R.string.m_twpf_reply_time_tips_long);
            }
        }

        return v;
    }


    private void openReplydetail(int position) {
    }


    public static class ViewHolder {
        private TextView csReplyContent;
        private TextView csReplyTime;
        private TextView csReplyItemTime;
    }

    public interface Callback {
        void onItemClick(QuestionList.ResultBean bean);
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转化为 "MM-dd" 格式
     *
     * @param time 时间字符串
     * @return 转换后的日期，输入为空或无法解析时返回 null
     */
    public static String timeFormatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        //原格式
        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //转换后的格式
        DateFormat sdf2 = new SimpleDateFormat("MM-dd");
        Date value = null;
        //String---->Date

        try {
            // A parse failure is only logged, which leaves value null so the method returns null.
            value = sdf1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value == null) {
            return null;
        }
        //Date---->String
        return sdf2.format(value);
    }

    public static long timeFormatLong(String time){
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        //原格式
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //转换的内容
        long value = 0;
        try {
            // On a parse failure the stack trace is printed and 0 is returned, the same result as
            // empty input.
            value = sdf1.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return value;

    }

    /**
     * The click handler reads this field when a click happens, so it can be set before or after
     * rows are bound.
     */
    public void setmCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }


}
