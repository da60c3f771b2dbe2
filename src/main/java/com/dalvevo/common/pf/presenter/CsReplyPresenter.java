/*
 * Runs the CS reply flow through PlatformModel: listing questions (tag 132), loading a question's
 * detail (133), sending a reply (134) and scoring (135). None of the four calls showLoading, but
 * every callback calls hideLoading before checking the tag and code. The detail, reply and score
 * requests capture the QuestionList.ResultBean they were given and hand it back to the view with
 * the parsed result. Only code 1000 with the matching tag reaches the view; a null parse goes to
 * toastByCode.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.QuestionDetail;
import com.dalvevo.common.pf.bean.QuestionList;
import com.dalvevo.common.pf.contract.CsReplyContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsReplyPresenter extends BasePresenter<CsReplyContract.View> implements CsReplyContract.Presenter {
    private static final String TAG = CsAskPresenter.class.getSimpleName();

    @Override
    public void getNewOldQuestionList(String userId, String oldMsg, String lang) {
        if (isViewDetachView()) {
            return;
        }
        // oldMsg is sent as given and reused in the callback to compute isNew.
        PlatformModel.getNewOldQuestionList(mView.context(), 132, userId, oldMsg, lang, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (132 == tag && 1000 == code) {
                    QuestionList questionList = GsonUtil.fromJson(data, QuestionList.class);
                    if (questionList == null) {
                        toastByCode(code);
                        return;
                    }
                    // Example: oldMsg "1" gives isNew true, while "0", any other value or null
                    // gives false, since "1".equals tolerates null.
                    mView.setQuestionList(questionList, "1".equals(oldMsg));
                }
            }
        });
    }

    @Override
    public void getDetailById(QuestionList.ResultBean questionBean, String lang) {
        if (isViewDetachView()) {
            return;
        }
        // Only questionBean.getTgppid() is sent, so questionBean must be non-null; the bean itself
        // stays captured for the callback.
        PlatformModel.getDetailById(mView.context(), 133, questionBean.getTgppid(), lang, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (133 == tag && 1000 == code) {
                    QuestionDetail questionDetail = GsonUtil.fromJson(data, QuestionDetail.class);
                    // Code is 1000 in this branch, so toastByCode receives 1000.
                    if (questionDetail == null) {
                        toastByCode(code);
                        return;
                    }
                    // The captured questionBean returns with the detail, so the view gets the
                    // question and its detail together.
                    mView.setQuestionDetail(questionBean, questionDetail);
                }
            }
        });
    }

    @Override
    public void csReplyCreate(QuestionList.ResultBean questionBean, String content, String lang) {
        if (isViewDetachView()) {
            return;
        }
        // Sent under tag 134 with the question's getTgppid() and the reply content.
        PlatformModel.csReplyCreate(mView.context(), 134, questionBean.getTgppid(),
                content, lang, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (134 == tag && 1000 == code) {
                            CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                            if (commonResult == null) {
                                toastByCode(code);
                                return;
                            }
                            // The reply result goes to the view together with the question it
                            // answers.
                            mView.setReplyCreateResult(questionBean, commonResult);
                        }
                    }
                });
    }

    @Override
    public void csReplyScore(QuestionList.ResultBean questionBean, String score, String limitId, String lang) {
        if (isViewDetachView()) {
            return;
        }
        // Only score and limitId identify the target here; questionBean is not sent and is only
        // handed back to the view.
        PlatformModel.csReplyScore(mView.context(), 135, score, limitId, lang, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (isViewDetachView()) {
                    return;
                }
                mView.hideLoading();
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (135 == tag && 1000 == code) {
                    CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                    if (commonResult == null) {
                        toastByCode(code);
                        return;
                    }
                    // Score results reuse setReplyCreateResult, so the view receives both reply
                    // and score outcomes through one method.
                    mView.setReplyCreateResult(questionBean, commonResult);
                }
            }
        });
    }
}
