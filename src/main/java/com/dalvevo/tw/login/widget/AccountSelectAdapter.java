/*
 * Supplies the rows of an account list from a list of AccountInfoEntity objects, showing each
 * account name with an icon and a delete icon. The row at mPosition is drawn in a highlighted
 * style and all other rows in a plain style; updatePosition moves the highlight and redraws the
 * list. Taps on a row's delete icon are forwarded, with the row position, to the
 * OnAccountDeleteListener set through setAccountItemClickListener.
 */
package com.dalvevo.tw.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.tw.R;
import com.dalvevo.tw.login.bean.AccountInfoEntity;
import com.dalvevo.tw.login.helper.OnAccountDeleteListener;

import java.util.List;

/**
 * The account options List adapter.
 */
public class AccountSelectAdapter extends BaseAdapter {

    /**
     * The caller's list is stored by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private List<AccountInfoEntity> mOriginalValues;
    private int mPosition;
    private LayoutInflater inflater;
    private OnAccountDeleteListener mAccountItemClickListener;

    public AccountSelectAdapter(Context context, List<AccountInfoEntity> accountInfoList) {
        mOriginalValues = accountInfoList;
        inflater = LayoutInflater.from(context);
        // The first row starts highlighted.
        mPosition = 0;
    }

    public void setAccountItemClickListener(OnAccountDeleteListener accountItemClickListener) {
        this.mAccountItemClickListener = accountItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mOriginalValues == null ? 0 : mOriginalValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mOriginalValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an account is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view, and its child views are cached in
        // a holder stored as the view's tag; a recycled view reuses that holder.
        AccountViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.e_twui4_item_account, parent, false);
            holder = new AccountViewHolder();
            holder.mText = convertView.findViewById(R.id.tv_item_e_account_text);
            holder.mDeleteIcon = convertView.findViewById(R.id.iv_item_e_account_delete_account);
            holder.mIcon = convertView.findViewById(R.id.iv_item_e_account_icon);
            holder.mBackground = convertView.findViewById(R.id.ll_item_e_account_bg);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        holder.mText.setText(mOriginalValues.get(position).getAccount());
        // Both branches set every styled property, because a recycled row may still carry the
        // other style.
        if (position == mPosition) {
            holder.mText.setTextColor(Color.parseColor("#ffffff"));
            holder.mDeleteIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_delete_chosen));
            holder.mIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_person_person_click_icon));
            holder.mIcon.setBackground(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_bg_white_0_75dp_line));
            holder.mBackground.setBackgroundColor(Color.parseColor("#6eb9ff"));
        }else {
            holder.mText.setTextColor(Color.parseColor("#696969"));
            holder.mDeleteIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_delete_normal));
            holder.mIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_person_person_normal_icon));
            holder.mIcon.setBackground(convertView.getResources().getDrawable(R.drawable.e_twui4_login_account_bg_grey_0_75dp_line));
            holder.mBackground.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The listener is replaced on each bind, so a recycled delete icon reports this row's
        // position rather than the position it was first created for.
        holder.mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountItemClickListener.onItemDelete(position);
            }
        });
        return convertView;
    }

    public void updatePosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of a row so that findViewById runs only once per inflated view.
     */
    private static class AccountViewHolder {
        private LinearLayout mBackground;
        private TextView mText;
        private ImageView mIcon;
        private ImageView mDeleteIcon;
    }

}
