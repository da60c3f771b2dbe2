/*
 * Holds the replies to one question in list order. Each reply has an int id, text, an icon, the
 * replying side, a time and a score, all apart from the id as strings.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of v2/cs_getDetailById.shtml: the replies to one question.
 */
public class QuestionDetail {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String content;
        private String icon;
        /**
         * "player" or "cs".
         */
        private String replyRole;
        private String replyTime;
        /**
         * score is kept as a string, so numeric use needs parsing.
         */
        private String score;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getReplyRole() {
            return replyRole;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getScore() {
            return score;
        }
    }
}
