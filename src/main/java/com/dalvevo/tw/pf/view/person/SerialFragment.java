/*
 * Lists the claimed gift serials in a paging list inside the shared sub-page layout, whose close
 * button finishes the activity. Loading takes two steps. First a token is obtained, either from
 * the cached member info or from a member info request. Then setMemberInfo asks
 * PersonSerialPresenter for the current page. Each reply arrives in setGiftMyGifts, which appends
 * to mSerials and advances mCurrentPage. Scrolling to the end asks for the next page through the
 * list's paging listener. Both presenters are attached in onViewCreated and detached in onDestroy.
 */
package com.dalvevo.tw.pf.view.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevo.common.pf.bean.GiftMyGifts;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.common.pf.contract.PersonSerialContract;
import com.dalvevo.common.pf.presenter.MemberInfoPresenter;
import com.dalvevo.common.pf.presenter.PersonSerialPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.adapter.GiftSerialAdapter;
import com.dalvevo.tw.pf.widget.PagingListView;

import java.util.ArrayList;

/**
 * The gift serials the member has claimed, page by page; like GiftFragment it first fetches the
 * member info when none is cached, for its token.
 */
public class SerialFragment extends BaseFragment implements PersonSerialContract.View, MemberInfoContract.View {
    private TextView mTitle;
    private FrameLayout mContent;
    private PagingListView mList;
    private GiftSerialAdapter mAdapter;
    /**
     * Holds all pages received so far, in arrival order; the adapter is handed this whole list
     * after each page.
     */
    private final ArrayList<GiftMyGifts.ResultBean> mSerials = new ArrayList<>();
    /**
     * Page to request next, starting at 0. It becomes -1 once a reply is empty or missing, which
     * stops further requests.
     */
    private int mCurrentPage = 0;
    /**
     * Set in setMemberInfo. It stays null if the member info had no result, and the page request
     * is sent with it anyway.
     */
    private String mToken;
    private PersonSerialPresenter mPresenter = new PersonSerialPresenter();
    private MemberInfoPresenter mMemberInfoPresenter = new MemberInfoPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        view.findViewById(R.id.sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitle = view.findViewById(R.id.sub_title);
        mContent = view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are attached before any request is made below, so their replies can
        // reach this view.
        mPresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);
        mTitle.setText(R.string.m_twpf_person_title_serial);
        mList = new PagingListView(getContext());
        mList.setDividerHeight(0);
        mAdapter = new GiftSerialAdapter(getContext());
        mList.setAdapter(mAdapter);
        mContent.addView(mList);
        mList.setOnPagingListener(new PagingListView.OnPagingListener() {
            @Override
            public void onPaging() {
                // -1: the last page came back empty, nothing more to ask for.
                if (mCurrentPage >= 0) {
                    mPresenter.giftMyGifts(mToken, "" + mCurrentPage);
                }
            }
        });
        // A cached member info with a result skips the network call and goes straight to
        // setMemberInfo. Otherwise a request is built from the activity's platform entity, and its
        // answer arrives in setMemberInfo.
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        if (memberInfo == null || memberInfo.getResult() == null) {
            PlatformEntity entity = ((PlatformActivity) getActivity()).getPlatformEntity();
            mMemberInfoPresenter.getMemberInfo(Constants.PACKAGE_VERSION, entity.getLoginType(), entity.getRoleId(), entity.getServerCode(),
                    entity.getSign(), entity.getTimestamp(), entity.getUid());
        } else {
            setMemberInfo(memberInfo);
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
        if (memberInfo != null && memberInfo.getResult() != null) {
            mToken = memberInfo.getResult().getToken();
            // A fetched info with a result is stored in PlatformManager, which is where this
            // fragment and PersonFragment look for cached info.
            PlatformManager.getInstance().setMemberInfo(memberInfo);
        }
        // The first page request is sent whether or not a token was found.
        mPresenter.giftMyGifts(mToken, "" + mCurrentPage);
    }

    @Override
    public void setGiftMyGifts(GiftMyGifts giftMyGifts) {
        // completePaging runs on every reply, empty or not, so the list can trigger paging again.
        // After an empty reply, the mCurrentPage guard in the listener is what stops further
        // requests.
        mList.completePaging();
        if (giftMyGifts == null || giftMyGifts.getResult() == null || giftMyGifts.getResult().isEmpty()) {
            // Example: pages 0 and 1 return items and page 2 returns an empty list. mCurrentPage
            // goes from 0 to 1 to 2 and then to -1, so later scrolls send nothing.
            mCurrentPage = -1;
            return;
        }
        mCurrentPage++;
        mSerials.addAll(giftMyGifts.getResult());
        // The adapter receives the same accumulated list each time, not only the new page.
        mAdapter.setGifts(mSerials);
    }
}
