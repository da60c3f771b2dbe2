/*
 * Plain data holder for accessibility-related links: a questionnaire URL, a collection URL, an
 * attribution game code and a nested join-group block with a group URL, a QR URL and tips text.
 * Each field has a plain getter and setter with no checks, so any of them stays null until it is
 * set.
 */
package com.dalvevo.common.manage.bean;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle; the nested JoinGroupBean is
 * Serializable as well.
 */
public class Accessibility implements Serializable {
    private String questionnaireUrl;
    /**
     * Null when no join-group block was set, so callers reading group details must check it first.
     */
    private JoinGroupBean joinGroup;
    private String collectionUrl;
    private String attributionGameCode;

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    public JoinGroupBean getJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(JoinGroupBean joinGroup) {
        this.joinGroup = joinGroup;
    }

    public String getCollectionUrl() {
        return collectionUrl;
    }

    public void setCollectionUrl(String collectionUrl) {
        this.collectionUrl = collectionUrl;
    }

    public String getAttributionGameCode() {
        return attributionGameCode;
    }

    public void setAttributionGameCode(String attributionGameCode) {
        this.attributionGameCode = attributionGameCode;
    }

    public static class JoinGroupBean implements Serializable {
        /**
         * These fields are package-private, not private, so code in this package can read them
         * directly as well as through the accessors.
         */
        String groupUrl;
        String groupQrUrl;
        String groupTips;

        public String getGroupUrl() {
            return groupUrl;
        }

        public void setGroupUrl(String groupUrl) {
            this.groupUrl = groupUrl;
        }

        public String getGroupQrUrl() {
            return groupQrUrl;
        }

        public void setGroupQrUrl(String groupQrUrl) {
            this.groupQrUrl = groupQrUrl;
        }

        public String getGroupTips() {
            return groupTips;
        }

        public void setGroupTips(String groupTips) {
            this.groupTips = groupTips;
        }
    }
}
