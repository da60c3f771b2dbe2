/*
 * Declares the view and presenter halves of the CS reply flow: listing questions, loading one
 * question's detail, replying and scoring. The detail, reply and score requests take a
 * QuestionList.ResultBean, which CsReplyPresenter hands back to the view together with the result.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.QuestionDetail;
import com.dalvevo.common.pf.bean.QuestionList;

public interface CsReplyContract {
    interface View extends BaseView {

        /**
         * CsReplyPresenter sets isNew only when the status it sent equals "1".
         */
        void setQuestionList(QuestionList questionListOld, boolean isNew);
        void setQuestionDetail(QuestionList.ResultBean questionBean, QuestionDetail detail);
        void setReplyCreateResult(QuestionList.ResultBean questionBean, CommonResult result);
    }

    interface Presenter {
        void getNewOldQuestionList(String userId, String status, String lang);
        void getDetailById(QuestionList.ResultBean questionBean, String lang);
        void csReplyCreate(QuestionList.ResultBean questionBean, String content, String lang);
        void csReplyScore(QuestionList.ResultBean questionBean, String score, String limitId, String lang);
    }
}
