/*
 * Shows a paged grid of gifts and lets the user claim a serial for one. It first needs a member
 * token. A cached MemberInfo from PlatformManager supplies it directly; otherwise
 * MemberInfoPresenter fetches member info using the hosting activity's platform entity, and
 * setMemberInfo continues from there. initView then inflates the gift list, asks
 * PersonGiftPresenter for page currentPage, and appends each returned page to mGiftBeans. A
 * successful claim updates that gift's entry, notifies the optional observer and opens a dialog
 * from which the serial can be copied.
 */
package com.dalvevo.tw.pf.view.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.common.pf.bean.GiftSerial;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.common.pf.contract.PersonGiftContract;
import com.dalvevo.common.pf.presenter.MemberInfoPresenter;
import com.dalvevo.common.pf.presenter.PersonGiftPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.FragmentObserver;
import com.dalvevo.tw.pf.view.adapter.GameGiftAdapter;
import com.dalvevo.tw.pf.widget.GridListView;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

/**
 * Acts as the view for both presenters, which call back into setMemberInfo, setAppGetGifts and
 * setGiftSerial.
 */
public class GiftFragment extends BaseFragment implements PersonGiftContract.View, MemberInfoContract.View {
    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private GridListView mList;
    /**
     * Index of the next page to request; it starts at 0 and grows by one after each page arrives.
     */
    private int currentPage = 0;
    private PersonGiftPresenter mPresenter = new PersonGiftPresenter();
    private MemberInfoPresenter mMemberInfoPresenter = new MemberInfoPresenter();
    private String mToken;
    /**
     * All gifts loaded so far across pages; item positions from the adapter index into this list.
     */
    private ArrayList<AppGetGifts.ResultBean> mGiftBeans;
    private GameGiftAdapter adapter;
    /**
     * Optional listener set through setObserver, which is told about each successful claim.
     */
    private FragmentObserver mObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);

        mClose = view.findViewById(R.id.sub_close);
        mTitle = view.findViewById(R.id.sub_title);
        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters are attached before any request is sent below, and both are detached in
        // onDestroy.
        mPresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTitle.setText(R.string.m_twpf_person_title_gift);
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        // A fetch is needed when nothing is cached or the cache holds no result; in that case
        // initView runs later, from setMemberInfo.
        if (memberInfo == null || memberInfo.getResult() == null) {
            PlatformActivity activity = (PlatformActivity) getActivity();
            PlatformEntity platformEntity = activity.getPlatformEntity();
            mMemberInfoPresenter.getMemberInfo(Constants.PACKAGE_VERSION, platformEntity.getLoginType(), platformEntity.getRoleId(), platformEntity.getServerCode(),
                    platformEntity.getSign(), platformEntity.getTimestamp(), platformEntity.getUid());
        } else {
            mToken = memberInfo.getResult().getToken();
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mMemberInfoPresenter.detachView();
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        // With no result, initView still runs, but mToken keeps its earlier value, which is null
        // on a fresh fragment.
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("memberInfo == null");
            initView();
        } else {
            mToken = memberInfo.getResult().getToken();
            initView();
            // Caching the result lets later screens read the token from PlatformManager instead of
            // fetching it again.
            PlatformManager.getInstance().setMemberInfo(memberInfo);
        }
    }

    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.m_twpf_person_giftcenter, null);
        mContent.addView(view);
        mList = view.findViewById(R.id.grid_listview);
        adapter = new GameGiftAdapter(getContext(), new GameGiftAdapter.giftGetNowOnClick() {
            @Override
            public void onClickItem(int position) {
                getGiftSerial(position);
            }
        });
        // Paging restarts at page 0 and is enabled before the first request; setAppGetGifts turns
        // it off once the last page has arrived.
        currentPage = 0;
        mList.setEnable(true);
        mList.setAdapter(adapter);

        mPresenter.giftAppGetGifts(mToken, "" + currentPage);
        mList.setOnPagingListener(new GridListView.OnPagingListener() {
            @Override
            public void onPaging() {
                // Requests currentPage, which setAppGetGifts has already moved one past the last
                // page received.
                mPresenter.giftAppGetGifts(mToken, "" + currentPage);
            }
        });
    }

    private void getGiftSerial(int position) {
        if (mGiftBeans == null) {
            return;
        }
        // position comes from the adapter click and indexes the same list the adapter was
        // refreshed with.
        AppGetGifts.ResultBean resultBeanData = mGiftBeans.get(position);
        if (resultBeanData == null) {
            return;
        }
        // position is passed through so that setGiftSerial can update the same entry when the
        // reply arrives.
        mPresenter.getGiftSerial(mToken, resultBeanData.getCategory(), resultBeanData.getGameCode(), resultBeanData.getGoodsType(), position);
    }

    @Override
    public void setAppGetGifts(AppGetGifts appGetGifts) {
        if (appGetGifts == null) {
            return;
        }
        if (mGiftBeans == null) {
            mGiftBeans = new ArrayList<>();
        }
        // Pages are appended, never replaced, so the adapter always receives the full list loaded
        // so far.
        mGiftBeans.addAll(appGetGifts.getResult());
        adapter.refresh(mGiftBeans);
        adapter.notifyDataSetChanged();

        mList.completePaging();
        currentPage++;
        // Paging stays on while pageIndex is below totalPage. For example, with totalPage 3,
        // replies with pageIndex 1 and 2 keep it on, and pageIndex 3 turns it off.
        if (appGetGifts.getPageIndex() < appGetGifts.getTotalPage()) {
            mList.setEnable(true);
        } else {
            mList.setEnable(false);
        }
    }

    @Override
    public void setGiftSerial(GiftSerial giftSerial, int position) {
        if (giftSerial == null) {
            return;
        }
        // The server message is shown whether or not the claim succeeded.
        toast(giftSerial.getMessage());
        //领取成功
        if ("1000".equals(giftSerial.getCode())) {
            // On success, the gift's remaining total drops by one (5 becomes 4) and the gift is
            // marked as already claimed by this user before the list is redrawn.
            int total = mGiftBeans.get(position).getTotal();
            total -= 1;
            mGiftBeans.get(position).setTotal(total);
            mGiftBeans.get(position).setUserHasGot(1);
            adapter.refresh(mGiftBeans);
            adapter.notifyDataSetChanged();
            if (mObserver != null) {
                // The observer receives the event name "serial_red".
                mObserver.onEven("serial_red");
            }
            createGetGiftRewardToast(giftSerial.getSerial());
        }
    }

    /**
     * Builds, shows and returns a dialog whose content is the serial. Close and cancel both
     * dismiss it, while copy leaves it open.
     */
    public Dialog createGetGiftRewardToast(final String serial) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_dialog_two_btn, null);
        ImageView close = view.findViewById(R.id.dialog_close);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView cancel = view.findViewById(R.id.dialog_btn_cancel);
        TextView copy = view.findViewById(R.id.dialog_btn_copy);
        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);
        content.setText(serial);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(serial);
            }
        });

        return dialog;
    }

    public void setObserver(FragmentObserver mObserver) {
        this.mObserver = mObserver;
    }

    @SuppressWarnings("deprecation")
    private void copy(String serial) {
        // Uses the older android.text.ClipboardManager, hence the deprecation suppression; setText
        // replaces the current clipboard contents with the serial.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(serial);
        toast("複製成功！");
    }
}
