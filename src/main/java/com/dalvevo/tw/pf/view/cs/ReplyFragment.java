/*
 * Shows a customer-service reply screen with two tabs, new and old replies, each a lazily built
 * paging list, plus one detail view for a single question, all stacked in mContent and switched by
 * visibility. onViewCreated takes member info from PlatformManager or asks MemberInfoPresenter for
 * it, and in both cases initView then wires the tabs and clicks the new tab. Each tab asks
 * CsReplyPresenter for page 0, and the presenter answers through setQuestionList. Clicking a list
 * item fetches its detail, which arrives in setQuestionDetail, and from there dialogs send a
 * follow-up question or a score. The token and the two page counters are shared by every request.
 */
package com.dalvevo.tw.pf.view.cs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.QuestionDetail;
import com.dalvevo.common.pf.bean.QuestionList;
import com.dalvevo.common.pf.contract.CsReplyContract;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.common.pf.presenter.CsReplyPresenter;
import com.dalvevo.common.pf.presenter.MemberInfoPresenter;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.PlatformEntity;
import com.dalvevo.tw.pf.PlatformManager;
import com.dalvevo.tw.pf.helper.Constants;
import com.dalvevo.tw.pf.view.BaseFragment;
import com.dalvevo.tw.pf.view.adapter.ReplyNewAdapter;
import com.dalvevo.tw.pf.view.adapter.ReplyOldAdapter;
import com.dalvevo.tw.pf.widget.PagingListView;
import com.dalvevo.tw.pf.widget.RatingBarView;

import java.util.ArrayList;

public class ReplyFragment extends BaseFragment implements CsReplyContract.View,MemberInfoContract.View {
    private static final String LOG_TAG = "ReplyFragment";
    private FrameLayout mContent;
    private TextView mTitle;
    private ImageView mClose;
    private LinearLayout mTab;
    private TextView newReply;
    private TextView oldReply;
    /**
     * Next page to request for the new list: 0 until the first page arrives, then counted up per
     * page, and -1 once the last page has loaded, which stops further paging.
     */
    private int mCurrentPage = 0;
    /**
     * Same counter as mCurrentPage, but for the old list.
     */
    private int mCurrentPageOld = 0;
    private PagingListView pagingListView;
    private PagingListView oldPagingListView;
    private ReplyDetailView replyDetailView;
    private ArrayList<QuestionList.ResultBean> questionList;
    private ArrayList<QuestionList.ResultBean> oldQuestionList;
    /**
     * Score picked in the grade dialog; 0 means no star has been clicked since the dialog opened.
     */
    private int mEva = 0;

    private CsReplyPresenter mPresenter;
    private String token;
    private MemberInfo.ResultBean.UserInfoBean userInfo;
    private MemberInfoPresenter mMemberInfoPresenter;

    /**
     * Presenters are built here but only attached in onViewCreated, so no request can run before
     * the view exists.
     */
    public ReplyFragment() {
        mPresenter = new CsReplyPresenter();
        mMemberInfoPresenter = new MemberInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mTab = (LinearLayout) view.findViewById(R.id.sub_tab);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching comes before any request below, so callbacks such as setMemberInfo have a view
        // to reach.
        mPresenter.attachView(this);
        mMemberInfoPresenter.attachView(this);

        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        if(memberInfo == null||memberInfo.getResult() == null) {
            // Cast assumes the host activity is a PlatformActivity; any other host throws
            // ClassCastException. The activity's entity supplies the login fields for the request,
            // and the answer comes back in setMemberInfo.
            PlatformEntity entity = ((PlatformActivity) getActivity()).getPlatformEntity();
            mMemberInfoPresenter.getMemberInfo(Constants.PACKAGE_VERSION,entity.getLoginType(),entity.getRoleId(),entity.getServerCode(),entity.getSign(),entity.getTimestamp(),entity.getUid());
        }else {
            token = memberInfo.getResult().getToken();
            userInfo = memberInfo.getResult().getUserInfo();
            initView();
        }
    }

    /**
     * Detaches both presenters when the fragment is destroyed, pairing the attach calls in
     * onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mMemberInfoPresenter.detachView();
    }

    @Override
    public void setMemberInfo(MemberInfo info) {
        if(info != null&&info.getResult() != null){
            token = info.getResult().getToken();
            userInfo = info.getResult().getUserInfo();
        }
        initView();
    }

    /**
     * Can only run after onCreateView, since it uses mTitle, mClose and mTab. It ends by clicking
     * the new tab, so the first page of new replies loads straight away.
     */
    private void initView() {
        mTitle.setText(R.string.m_twpf_cs_reply);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTab.setVisibility(View.VISIBLE);
        newReply = (TextView) mTab.findViewById(R.id.sub_tab_0);
        newReply.setText(R.string.m_twpf_cs_new_reply);
        newReply.setVisibility(View.VISIBLE);
        newReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newReply();
            }
        });

        oldReply = (TextView) mTab.findViewById(R.id.sub_tab_1);
        oldReply.setText(R.string.m_twpf_cs_old_reply);
        oldReply.setVisibility(View.VISIBLE);
        oldReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldReply();
            }
        });

        newReply.performClick();
    }

    /**
     * Shows the new list and hides the old list and the detail view. A request is sent only while
     * mCurrentPage is 0, so returning to this tab after the first load does not fetch again. The
     * second argument "0" picks new replies.
     */
    private void newReply() {
        oldReply.setSelected(false);
        newReply.setSelected(true);
        mTitle.setText(R.string.m_twpf_cs_new_reply);

        if (oldPagingListView != null) {
            oldPagingListView.setVisibility(View.GONE);
        }
        if (replyDetailView != null) {
            replyDetailView.setVisibility(View.GONE);
        }
        if (pagingListView != null) {
            pagingListView.setVisibility(View.VISIBLE);
        }
        if (mCurrentPage == 0) {
            mPresenter.getNewOldQuestionList("" + mCurrentPage, "0", token);
        }
    }

    /**
     * Mirror of newReply for the old list, using mCurrentPageOld and the argument "1".
     */
    private void oldReply() {
        newReply.setSelected(false);
        oldReply.setSelected(true);
        mTitle.setText(R.string.m_twpf_cs_old_reply);

        if (pagingListView != null) {
            pagingListView.setVisibility(View.GONE);
        }
        if (replyDetailView != null) {
            replyDetailView.setVisibility(View.GONE);
        }
        if (oldPagingListView != null) {
            oldPagingListView.setVisibility(View.VISIBLE);
        }
        if (mCurrentPageOld == 0) {
            mPresenter.getNewOldQuestionList("" + mCurrentPageOld, "1", token);
        }
    }

    @Override
    public void setQuestionList(QuestionList questionList, boolean isOld) {
        if (questionList == null) {
            return;
        }

        if (isOld) {
            if (questionList.getPageIndex() >= questionList.getTotalPage()) {
                mCurrentPageOld = -1;
            } else {
                mCurrentPageOld ++;
            }
            if (pagingListView != null) {
                pagingListView.setVisibility(View.GONE);
            }
            // The old list is created on its first page of data, added to mContent, and given a
            // paging listener that asks for the next page until the counter turns negative.
            if (oldPagingListView == null) {
                oldPagingListView = new PagingListView(getContext());
                // setPadding takes raw pixels here, not density-scaled units.
                oldPagingListView.setPadding(14,10,44,25);
                oldPagingListView.setCacheColorHint(0);
                oldPagingListView.setDividerHeight(0);
                mContent.addView(oldPagingListView);
                oldPagingListView.setOnPagingListener(new PagingListView.OnPagingListener() {
                    @Override
                    public void onPaging() {
                        if (mCurrentPageOld < 0) {
                            return;
                        }
                        mPresenter.getNewOldQuestionList(mCurrentPageOld + "",
                                "1", token);
                    }
                });
            }
            oldPagingListView.setVisibility(View.VISIBLE);

            // The accumulated list keeps every page loaded so far for this tab.
            if (oldQuestionList == null) {
                oldQuestionList = new ArrayList<>();
            }

            // removeAll then addAll drops entries equal to the incoming ones, by the bean's
            // equals, and appends the new copies at the end, so a page that is fetched again does
            // not add duplicates.
            if (questionList.getResult() != null && !questionList.getResult().isEmpty()) {
                oldQuestionList.removeAll(questionList.getResult());
                oldQuestionList.addAll(questionList.getResult());
            }

            // The adapter and its click callback are built once. An item click asks for that
            // question's detail, and the answer lands in setQuestionDetail.
            if (replyOldAdapter == null) {
                replyOldAdapter = new ReplyOldAdapter(getContext());
                replyOldAdapter.setmCallback(new ReplyOldAdapter.Callback() {

                    @Override
                    public void onItemClick(QuestionList.ResultBean item) {
                        if (item != null) {
                            mPresenter.getDetailById(item, token);
                        }
                    }
                });
                oldPagingListView.setAdapter(replyOldAdapter);
            }
            // The whole accumulated list is handed to the adapter, and completePaging then tells
            // the list the load has finished.
            replyOldAdapter.appendDatas(oldQuestionList);
            oldPagingListView.completePaging();
        } else {

            // Same steps as the old branch, for the new list, its counter and its own adapter.
            if (questionList.getPageIndex() >= questionList.getTotalPage()) {
                mCurrentPage = -1;
            } else {
                mCurrentPage ++;
            }
            if (oldPagingListView != null) {
                oldPagingListView.setVisibility(View.GONE);
            }
            if (pagingListView == null) {
                pagingListView = new PagingListView(getContext());
                pagingListView.setPadding(17,0,18,0);
                pagingListView.setCacheColorHint(0);
                mContent.addView(pagingListView);
                pagingListView.setOnPagingListener(new PagingListView.OnPagingListener() {
                    @Override
                    public void onPaging() {
                        if (mCurrentPage < 0) {
                            return;
                        }
                        mPresenter.getNewOldQuestionList(mCurrentPage + "",
                                "0", token);
                    }
                });
            }
            pagingListView.setVisibility(View.VISIBLE);

            if (this.questionList == null) {
                this.questionList = new ArrayList<>();
            }

            if (questionList.getResult() != null && !questionList.getResult().isEmpty()) {
                this.questionList.removeAll(questionList.getResult());
                this.questionList.addAll(questionList.getResult());
            }

            if (replyNewAdapter == null) {
                replyNewAdapter = new ReplyNewAdapter(getContext());
                replyNewAdapter.setCallback(new ReplyNewAdapter.Callback() {

                    @Override
                    public void onItemClick(QuestionList.ResultBean item) {
                        if (item != null) {
                            mPresenter.getDetailById(item, token);
                        }
                    }
                });
                pagingListView.setAdapter(replyNewAdapter);
            }
            replyNewAdapter.appendDatas(this.questionList);
            pagingListView.completePaging();
        }
    }

    @Override
    public void setQuestionDetail(final QuestionList.ResultBean question, QuestionDetail detail) {
        if (question == null) {
            return;
        }

        if (detail == null) {
            return;
        }

        if (pagingListView != null) {
            pagingListView.setVisibility(View.GONE);
        }
        if (oldPagingListView != null) {
            oldPagingListView.setVisibility(View.GONE);
        }

        // The view is built once and reused by later detail screens; the re-ask listener is bound
        // again each time, so re-asking targets the question shown.
        if (replyDetailView == null) {
            replyDetailView = new ReplyDetailView(getContext());
            replyDetailView.setPadding(14,10,44,20);
            mContent.addView(replyDetailView);
        }
        replyDetailView.setReAskListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReAskDialog(question);
            }
        });
        replyDetailView.setVisibility(View.VISIBLE);
        // Old rows are cleared before adding, so a reused view never mixes two questions.
        replyDetailView.removeItems();

        // The first row is always the original question, shown as a player row with the current
        // user's info.
        replyDetailView.addPlayerItem(question.getCreateTime(),
                question.getTheQuestions(), userInfo);

        if (detail.getResult() != null && !detail.getResult().isEmpty()) {
            // Replies are added in list order. Role "player" gives a player row, "cs" gives a
            // support row whose click opens the grade dialog for that reply's id, and any other
            // role is skipped.
            for (final QuestionDetail.ResultBean bean : detail.getResult()) {
                if ("player".equals(bean.getReplyRole())) {
                    replyDetailView.addPlayerItem(bean.getReplyTime(),
                            bean.getContent(), userInfo);
                }else if ("cs".equals(bean.getReplyRole())) {
                    replyDetailView.addCsItem(bean.getReplyTime(), bean.getContent(),
                            bean.getIcon(), bean.getScore(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showGradeDialog(question, bean.getId());
                                }
                            });
                }
            }
        }
    }

    /**
     * Builds a dialog with a text field. Submit sends the typed text as it stands for this
     * question and closes the dialog, and the result comes back in setReplyCreateResult.
     */
    private void showReAskDialog(final QuestionList.ResultBean question) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_reask_dialog, null,
                false);
        final EditText msgTv = (EditText) view.findViewById(R.id.common_dialog_edit);
        TextView submitView = (TextView) view.findViewById(R.id.submit);
        ImageView closeView = (ImageView) view.findViewById(R.id.dialog_close);

        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = msgTv.getText().toString();
                mPresenter.csReplyCreate(question, content, token);
                dialog.dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setReplyCreateResult(QuestionList.ResultBean question, CommonResult result) {
        if (result == null || question == null) {
            return;
        }

        toast(result.getMessage());
        if ("1000".equals(result.getCode())) {
            mPresenter.getDetailById(question, token);
        }
    }

    /**
     * tcspid is the id of the support reply being rated. mEva is reset first, so a score from an
     * earlier dialog is not sent.
     */
    private void showGradeDialog(final QuestionList.ResultBean question,
                                 final int tcspid) {
        mEva = 0;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_grade_dialog, null,
                false);
        TextView questionView = (TextView)view.findViewById(R.id.txt_grade_question);
        RatingBarView ratingBarView = (RatingBarView)view.findViewById(R.id.ratingbar_grade);
        ratingBarView.setStarWidth(28);

        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        // The star listener stores eva + 1, so the star at index 2 gives a score of 3.
        ratingBarView.createdStarBar(new RatingBarView.OnEfunItemClickListener() {
            @Override
            public void onItemClick(int eva) {
                mEva = eva + 1;
            }
        });

        // Submitting is bound to the question text view. If no star was clicked, the score sent is
        // "0".
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.csReplyScore(question, "" + tcspid,
                        "" + mEva, token);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both adapters are created lazily in setQuestionList on the first page for their tab and are
     * reused afterward.
     */
    private ReplyNewAdapter replyNewAdapter;
    private ReplyOldAdapter replyOldAdapter;
}
