/*
 * Lists the user's gift codes; each row shows the goods name, the code, the award text and a copy
 * button. setGifts swaps in a new list and redraws. Tapping copy puts that row's code on the
 * clipboard and shows a toast.
 */
package com.dalvevo.tw.pf.view.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevo.common.pf.bean.GiftMyGifts;
import com.dalvevo.tw.R;

import java.util.ArrayList;

/**
 * @ 类描述：游戏所有礼包CD-key列表的适配器
 */

public class GiftSerialAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setGifts gets a list.
     */
    private ArrayList<GiftMyGifts.ResultBean> giftSerials = new ArrayList<>();

    public GiftSerialAdapter(Context context) {
        this.context = context;
    }

    public void setGifts(ArrayList<GiftMyGifts.ResultBean> giftSerials) {
        // Null is ignored and the current list stays shown.
        if (giftSerials == null)
            return;
        this.giftSerials = giftSerials;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return giftSerials.size();
    }

    @Override
    public Object getItem(int position) {
        return giftSerials.get(position);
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
            View detailView = LayoutInflater.from(context).inflate(R.layout.m_twpf_giftserial_item, null);

            holder.serialType = (TextView) detailView.findViewById(R.id.gift_serial_type);
            holder.serialCode = (TextView) detailView.findViewById(R.id.gift_serial_code);
            holder.serialContent = (TextView) detailView.findViewById(R.id.gift_serial_content);
            holder.serialCopyBtn = (TextView) detailView.findViewById(R.id.gift_serial_btn_copy);
            detailView.setTag(holder);
            convertView = detailView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The empty listener takes taps on the row, so only the copy button reacts.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        GiftMyGifts.ResultBean bean = giftSerials.get(position);
        // Captured per bind, and the copy listener is replaced each time, so a recycled row copies
        // the code it shows now.
        final String secret = bean.getSerial();

        holder.serialType.setText(bean.getGoodsName());
        holder.serialCode.setText(secret);
        holder.serialContent.setText(bean.getAwardDesc());

        holder.serialCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(secret);
            }
        });

        return convertView;
    }

    private void copy(String msg) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText on android.text.ClipboardManager replaces the clipboard contents with plain
        // text.
        cm.setText(msg);
        // The toast text is fixed and shows after each copy.
        Toast.makeText(context, "複製成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 声明控件
     */
    public static class ViewHolder {
        private TextView serialType;
        private TextView serialCode;
        private TextView serialContent;
        private TextView serialCopyBtn;

    }

}
