/*
 * Holds a result code, a message and a nested record of one account's binding details. Each setter
 * returns the object it was called on, so values can be set in one chain such as new
 * BindMessageResponse().setCode(c).setMessage(m).setData(bean). No code here parses or checks
 * values, and strings and the list that are never set stay null.
 */
package com.dalvevo.common.login.bean;

import java.util.ArrayList;

public class BindMessageResponse {
    private String code;
    private String message;
    /**
     * Stays null until setData is called; nothing here creates a default bean.
     */
    private BindMessageBean data;

    public String getCode() {
        return code;
    }

    public BindMessageResponse setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BindMessageResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public BindMessageBean getData() {
        return data;
    }

    public BindMessageResponse setData(BindMessageBean data) {
        this.data = data;
        return this;
    }

    /**
     * Holds one account's details; like the outer class, each setter returns this so calls can be
     * chained.
     */
    public static class BindMessageBean {
        private String userId;
        private String email;
        private String telephone;
        private String userName;
        private String idCard;
        private String thirdPlatform;
        /**
         * Defaults to 0 when never set.
         */
        private long registerTime;
        private String registerIp;
        /**
         * The setter stores the given list itself and the getter returns that same instance, so a
         * change made through either reference is seen by both.
         */
        private ArrayList<String> userThirdPlatforms;
        private boolean isBindEfun;

        public String getUserId() {
            return userId;
        }

        public BindMessageBean setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getIdCard() {
            return idCard;
        }

        public BindMessageBean setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        public String getRegisterIp() {
            return registerIp;
        }

        public BindMessageBean setRegisterIp(String registerIp) {
            this.registerIp = registerIp;
            return this;
        }

        public boolean isBindEfun() {
            return isBindEfun;
        }

        /**
         * The field keeps its is prefix while the accessor pair is isBindEfun and setBindEfun; it
         * defaults to false.
         */
        public BindMessageBean setBindEfun(boolean bindEfun) {
            isBindEfun = bindEfun;
            return this;
        }

        public String getEmail() {
            return email;
        }

        public BindMessageBean setEmail(String email) {
            this.email = email;
            return this;
        }

        public String getTelephone() {
            return telephone;
        }

        public BindMessageBean setTelephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public BindMessageBean setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public BindMessageBean setThirdPlatform(String thirdPlatform) {
            this.thirdPlatform = thirdPlatform;
            return this;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public BindMessageBean setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
            return this;
        }

        public ArrayList<String> getUserThirdPlatforms() {
            return userThirdPlatforms;
        }

        public BindMessageBean setUserThirdPlatforms(ArrayList<String> userThirdPlatforms) {
            this.userThirdPlatforms = userThirdPlatforms;
            return this;
        }
    }
}
