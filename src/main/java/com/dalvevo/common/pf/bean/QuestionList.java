/*
 * Holds one page of the user's questions: pageIndex and totalPage for paging, and a list of
 * entries with an id, title, text, and creation and modification times, all as strings.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of v2/cs_getNewOldQuestionList.shtml: one page of the user's questions.
 */
public class QuestionList {
    private int pageIndex;
    private int totalPage;
    private List<ResultBean> result;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String tgppid;
        private String questionsTitle;
        private String theQuestions;
        /**
         * Both times are strings that this class neither parses nor compares, so ordering by time
         * needs parsing by the reader.
         */
        private String createTime;
        private String modifiedTime;

        public String getTgppid() {
            return tgppid;
        }

        public String getQuestionsTitle() {
            return questionsTitle;
        }

        public String getTheQuestions() {
            return theQuestions;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }
    }
}
